/*
 * Marker interface with no members, implemented by NetPageProtocolElement.
 */
package com.tencent.qqmusic.netpage4widget;

public interface NetPageElement {

}
