/*
 * Pulls text values for registered tag paths out of an XML byte array without building a tree.
 * Keys are registered first, and each gets an index naming a slot. parse then walks the bytes once
 * with a shared cursor, descending only into elements that some key reaches into, storing matching
 * element text in that slot and skipping the rest. getString and getValues read the slots
 * afterwards, and reset clears them while keeping the keys.
 */
package com.tencent.qqmusiccommon.protocol;

import java.util.Vector;

public class XmlReader {
    private static final String levelSign = ".";
    public static final String positionSign = "*";
    /**
     * Held only while parse runs.
     */
    private byte[] data;
    // Registered keys, stored as "path" + positionSign + index; nested tags are joined by levelSign.
    private Vector keys;
    /**
     * addKey, addKeys, reset and parse hold this lock, but the getters do not.
     */
    private final Object lock = new Object();
    /**
     * Cursor into data, shared by nextTag, readValue and findEndTag.
     */
    private int pos = 0;
    /**
     * One slot per key, each a Vector of every matching value in document order, or null when none
     * matched.
     */
    private Vector[] values;

    /**
     * The index is the count of keys before it, so a first key "type" is stored as "type*0" and 0
     * is returned. A null key or one containing positionSign gives -1.
     */
    public int addKey(String key) {
        int result = -1;
        if (key != null) {
            synchronized (this.lock) {
                if (key.indexOf(positionSign) == -1) {
                    if (this.keys == null) {
                        this.keys = new Vector();
                    }
                    result = this.keys.size();
                    this.keys.add(new StringBuilder(String.valueOf(key)).append(positionSign).append(result).toString());
                }
            }
        }
        return result;
    }

    /**
     * Indexes continue from the current count. A key containing positionSign drops every
     * registered key, including earlier ones, and parse then does nothing until keys are added
     * again.
     */
    public void addKeys(String[] k) {
        if (k != null) {
            synchronized (this.lock) {
                int i = 0;
                while (i < k.length) {
                    if (k[i].indexOf(positionSign) == -1) {
                        if (this.keys == null) {
                            this.keys = new Vector();
                        }
                        int pos = this.keys.size();
                        this.keys.add(new StringBuilder(String.valueOf(k[i])).append(positionSign).append(pos).toString());
                        i++;
                    } else {
                        this.keys = null;
                        return;
                    }
                }
            }
        }
    }

    public void reset() {
        synchronized (this.lock) {
            this.values = null;
        }
    }

    /**
     * Without keys nothing is parsed and earlier values stay; otherwise earlier values are
     * discarded first.
     */
    public void parse(byte[] b) {
        synchronized (this.lock) {
            if (this.keys != null) {
                this.data = b;
                this.pos = 0;
                this.values = null;
                parseAll();
                this.data = null;
            }
        }
    }

    /**
     * With repeated elements only the first in document order is returned, while getValues gives
     * all of them.
     */
    public String getString(int key) {
        Vector valueQueue = getValues(key);
        return valueQueue != null ? (String) valueQueue.elementAt(0) : null;
    }

    public Vector getValues(int key) {
        return (this.keys == null || this.values == null || key < 0 || key >= this.values.length || this.values[key] == null) ? null : this.values[key];
    }

    private void parseAll() {
        // An exception while parsing is swallowed, leaving whatever slots were filled so far.
        try {
            if (this.data != null) {
                this.values = null;
                this.values = new Vector[this.keys.size()];
                parseElements(this.keys);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Consumes sibling elements until nextTag meets a closing tag or the end of data, so a
     * recursive call stops at its parent's closing tag, and ks holds the keys relative to this
     * level. For key "a.b*0" and input "<a><b>x</b></a>", tag a matches the prefix "a." and
     * recurses with "b*0"; there tag b matches "b*" and slot 0 gets "x".
     */
    private void parseElements(Vector ks) {
        Vector elements = new Vector();
        Vector subKeys = new Vector();
        while (true) {
            String name = nextTag();
            if (name != null) {
                String innerChild = new StringBuilder(String.valueOf(name)).append(levelSign).toString();
                String valueSign = new StringBuilder(String.valueOf(name)).append(positionSign).toString();
                elements.removeAllElements();
                subKeys.removeAllElements();
                int point = -1;
                int k = 0;
                while (k < ks.size()) {
                    String k2 = (String) ks.elementAt(k);
                    // The first key naming this tag as a value ends the scan, so later keys are
                    // not examined for it.
                    if (k2.startsWith(valueSign)) {
                        point = Integer.parseInt(k2.substring(valueSign.length()));
                        break;
                    } else if (k2.startsWith(innerChild)) {
                        for (int m = 0; m < elements.size() + 1; m++) {
                            if (m >= elements.size()) {
                                elements.addElement(name);
                                Vector chList = new Vector();
                                chList.addElement(k2.substring(innerChild.length()));
                                subKeys.addElement(chList);
                                break;
                            } else if (((String) elements.elementAt(m)).equals(name)) {
                                ((Vector) subKeys.elementAt(m)).addElement(k2.substring(innerChild.length()));
                                break;
                            }
                        }
                        k++;
                    } else {
                        k++;
                    }
                }

                // When a key for a deeper path comes before this tag's value key, the tag is
                // descended into and its own text is not stored.
                if (subKeys.size() > 0) {
                    for (int i = 0; i < subKeys.size(); i++) {
                        parseElements((Vector) subKeys.elementAt(i));
                    }
                } else if (point >= 0) {
                    if (this.values[point] == null) {
                        this.values[point] = new Vector();
                    }
                    this.values[point].add(readValue());
                } else {
                    // Skip an element no key asks for.
                    findEndTag();
                }
            } else {
                return;
            }
        }
    }

    // Returns the name of the next opening tag, or null on a closing tag or end of data.
    private String nextTag() {
        int index;
        // The scan stops six bytes short of the end, so a tag starting there is not reported.
        while (this.pos < this.data.length - 6) {
            if (this.data[this.pos] != '<') {
                this.pos++;
            } else {
                this.pos++;
                if (this.data[this.pos] == '/') {
                    // Moves past '/' and the next two bytes, and any rest of the closing tag is
                    // passed over by later searches for '<'.
                    this.pos += 3;
                    return null;
                } else if (this.data[this.pos] == '?') {
                    this.pos++;
                    return nextTag();
                } else {
                    index = this.pos;
                    while (this.pos < this.data.length - 4) {
                        this.pos++;
                        if (this.data[this.pos] == '>') {
                            this.pos++;
                            String innerTag;
                            // A self-closing tag such as <x/> holds no value and is skipped.
                            if (this.data[this.pos - 2] == '/') {
                                return nextTag();
                            }
                            // The name is every byte between '<' and '>', decoded with the
                            // platform charset, so attributes stay in it and such a tag matches
                            // only a key spelled the same way.
                            innerTag = new String(this.data, index, (this.pos - index) - 1);
                            return innerTag;
                        }
                    }
                }
            }
        }
        return null;
    }

    private String readValue() {
        int begin = this.pos;
        int end = findEndTag();
        // With no closing tag findEndTag gives -1, so the value is empty; "<a></a>" also gives an
        // empty string, through a zero-length copy.
        if (end < begin) {
            return "";
        }
        byte[] valueBuffer = new byte[(end - begin)];
        System.arraycopy(this.data, begin, valueBuffer, 0, valueBuffer.length);
        String str = null;
        try {
            str = new String(valueBuffer, "UTF-8");
        } catch (Exception e) {
        }
        if (str == null) {
            str = new String(valueBuffer);
        }
        if (str == null) {
            str = "";
        }
        // &amp; is replaced last so that "&amp;lt;" becomes "&lt;", not "<".
        return replaceAll(replaceAll(replaceAll(replaceAll(replaceAll(str, "&lt;", "<"), "&gt;", ">"), "&quot;", "\""), "&apos;", "'"), "&amp;", "&");
    }

    // Advances past the end of the current element and returns where its closing tag starts, or -1.
    private int findEndTag() {
        // An opening tag met on the way recurses, so each child's closing tag is consumed before
        // this element's own, and a '/>' also ends the scan.
        while (this.pos < this.data.length) {
            if (this.data[this.pos] == '<' && this.pos < this.data.length - 1) {
                if (this.data[this.pos + 1] == '?') {
                    this.pos++;
                } else if (this.data[this.pos + 1] == '/') {
                    int b = this.pos;
                    this.pos += 2;
                    while (this.pos < this.data.length) {
                        if (this.data[this.pos] == '>') {
                            this.pos++;
                            return b;
                        }
                        this.pos++;
                    }
                } else {
                    this.pos++;
                    findEndTag();
                }
            } else if (this.data[this.pos] == '/' && this.pos < this.data.length - 1 && this.data[this.pos + 1] == '>') {
                int b2 = this.pos;
                this.pos += 2;
                return b2;
            } else {
                this.pos++;
            }
        }
        return -1;
    }

    /**
     * Literal replacement in one left-to-right pass without rescanning. For example, "&amp;amp;"
     * with key "&amp;" gives "&amp;".
     */
    private String replaceAll(String str, String key, String value) {
        int point = str.indexOf(key);
        if (point == -1) {
            return str;
        }
        int b = 0;
        StringBuffer buffer = new StringBuffer();
        while (true) {
            buffer.append(str.substring(b, point)).append(value);
            b = point + key.length();
            point = str.indexOf(key, b);
            if (point == -1) {
                return buffer.append(str.substring(b)).toString();
            }
        }
    }
}
