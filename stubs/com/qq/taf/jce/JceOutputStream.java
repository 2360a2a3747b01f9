// Stand-in for the vendor's Jce encoder under its com.qq.taf.jce name: same as cs.taf.jce.JceOutputStream.
package com.qq.taf.jce;

public class JceOutputStream extends cs.taf.jce.JceOutputStream {
}
