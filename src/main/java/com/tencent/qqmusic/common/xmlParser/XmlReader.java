/*
 * Pulls element text out of an XML byte array with a hand-written byte scan. setKeys turns each
 * requested name, written as a dot-separated path such as "a.b", into a key tagged with its index,
 * such as "a.b*3". parse then walks the bytes from the start, descends only into elements whose
 * names begin a key path, and adds the text of each element that ends one to the value slot with
 * that index. Callers read the results with getValue or getValues using the same index, and parse
 * holds the lock for the whole scan.
 */
package com.tencent.qqmusic.common.xmlParser;

import java.util.Vector;

/**
 * 
 * XmlReader类 作用:解析从服务器返回的Xml
 *
 */
public class XmlReader {

    public final static String positionSign = "*"; //必须和levelSign不能相同，否则会有bug

    private final static String levelSign = ".";

    private final Object lock = new Object();

    private byte[] data;

    /**
     * Keys in the form name*index, in the order they were registered; null means parse does
     * nothing.
     */
    private Vector keyPaths;

    /**
     * One vector of collected strings per key, allocated on each parse; a slot stays null when its
     * tag never appeared.
     */
    private Vector[] values;

    private int position = 0;

    public XmlReader() {
    }

    /**
     * Keys are appended to any already registered, and each takes the current list size as its
     * index, so a second call numbers its keys after the first batch. A key containing "*"
     * discards every key registered so far, including earlier ones in the same batch.
     */
    public void setKeys(String[] keys) {
        if (keys == null)
            return;

        synchronized (lock) {
            for (int i = 0; i < keys.length; i++) {
                if (keys[i].indexOf(positionSign) != -1) {
                    keyPaths = null;
                    return;
                }

                if (keyPaths == null)
                    keyPaths = new Vector();

                int size = keyPaths.size();
                keyPaths.add(new StringBuilder().append(keys[i]).append(positionSign).append(size).toString());
            }
        }
    }

    public void clear() {
        synchronized (lock) {
            values = null;
        }
    }

    public void parse(byte[] data) {
        synchronized (lock) {
            if (keyPaths == null)
                return;

            // Each parse starts from byte 0 with fresh slots, so results from an earlier parse are
            // not merged in.
            this.data = data;
            position = 0;
            values = null;
            buildValues();
            this.data = null;
        }
    }

    /**
     * 通过此方法来获取结果
     * @param j
     * @return 返回指定节点的第一个值
     */
    public String getValue(int j) {
        Vector v = getValues(j);
        // A slot is only ever created together with its first string, so element 0 exists whenever
        // the vector does.
        return v != null ? (String) v.elementAt(0) : null;
    }

    /**
     * Returns every string collected for key j in document order, or null when no keys are set,
     * nothing has been parsed, j is out of range or the tag never occurred.
     */
    public Vector getValues(int j) {
        if (keyPaths == null)
            return null;

        if (values == null)
            return null;

        if ((j < 0) || (j >= values.length))
            return null;

        if (values[j] == null)
            return null;

        return values[j];
    }

    private void buildValues() {
        try {
            if (data == null)
                return;

            values = null;
            values = new Vector[keyPaths.size()];

            // Any exception during the scan is swallowed, and the values stored before it stay in
            // place.
            parseLevel(keyPaths);
        } catch (Exception ex) {
        }
    }

    /**
     * 函数recursive(递归)解析xml树形结构,param:当前所处层的所有节点(包括子节点)的keys(关键字)
     * 起先xml数据指针在xml根节点.
     * @param keys
     * 函数执行时,xml数据指针都在起始标签头部.
     */
    private void parseLevel(Vector keys) {

        String compareKey_nodeKey = null;
        String compareKey_Child = null;

        //本层节点中是否存在子节点的数据结构
        Vector nodeKeys = new Vector();
        Vector keys1 = new Vector();
        int nodeIndexById = 0;
        
        //函数执行前xml数据指针在当前开始标签头部readtagName之后指针的位置就到了真实的节点头部
        //这个循环一直搜寻到当前层的所有key(关键字,节点标签的名字)为止
        
        while (true) {
             compareKey_nodeKey = readTagName();
            if (compareKey_nodeKey == null) {
                return;
            }
            // A key "tag*n" marks this tag as value slot n, and a key "tag.rest" means rest is
            // matched one level further in. For example, with key "a.b*3" the tag a yields child
            // key "b*3", and the recursion stores the text of b inside a in slot 3.
            compareKey_Child = compareKey_nodeKey + levelSign;
            String compareKey_sd = compareKey_nodeKey + positionSign;

            nodeKeys.removeAllElements();
            keys1.removeAllElements();

            nodeIndexById = -1;
            // Matching stops at the first key that names this tag as a leaf, so a tag listed both
            // as a leaf and as a parent is read as a leaf only when that key comes first.
            for (int i = 0; i < keys.size(); ++i) {
                String str = (String) keys.elementAt(i);
                if (str.startsWith(compareKey_sd)) {
                    nodeIndexById = Integer.parseInt(str.substring(compareKey_sd.length()));
                    break;
                }
                if (str.startsWith(compareKey_Child)) {
                    for (int j = 0; j < nodeKeys.size() + 1; ++j) {
                        if (j >= nodeKeys.size()) {
                            nodeKeys.addElement(compareKey_nodeKey);
                            Vector tempVector = new Vector();
                            tempVector.addElement(str.substring(compareKey_Child.length()));
                            keys1.addElement(tempVector);
                            break;
                        }

                        if (((String) nodeKeys.elementAt(j))
                                .equals(compareKey_nodeKey)) {
                            ((Vector) keys1.elementAt(j))
                                    .addElement(str
                                            .substring(compareKey_Child
                                                    .length()));
                            break;
                        }
                    }//end for each node
                }//end if
            }//end for

            // Child keys take priority: the element is descended into and its own text is not
            // stored. The recursive call returns once it reads the element's closing tag.
            if (keys1.size() > 0) {
                for (int j = 0; j < keys1.size(); ++j) {
                    parseLevel((Vector) keys1.elementAt(j));
                }
            } else if (nodeIndexById >= 0) { // 发现了有指针星号的数, 该节点没有子节点.
                if (values[nodeIndexById] == null)
                    values[nodeIndexById] = new Vector();

                values[nodeIndexById].add(readValue());
            } else { // 没发现有指针星号的数.
                skipElement();
            }
        }
    }

    /**
     * 读取一个开始标签(如 <gt>)
     * @return 返回开始标签的名字,遇到结束标签时返回null
     */
    private String readTagName() {

        // Returns everything between "<" and ">", so attributes become part of the name. A "<"
        // within the last six bytes is not read as a tag start, and null comes back when the scan
        // runs out.
        while (position < data.length - 6) {
            if (data[position] != '<') {
                position++;
                continue;
            }
            //如果是<字符，往下
            position++; // position 向前跳一个字节长度,指针跳过'<'的位置.
            if (data[position] == '/') // 指针来到'/'的位置时进入本if执行
            {
                // The cursor moves past "/" and two more bytes; the next call scans ahead to the
                // next "<", so the rest of a longer closing tag is passed over.
                position += 3;
                return null;
            }
            if (data[position] == '?') // xml的声明标签
            {
                position++;
                return readTagName();
            }

            int pos = position; //pos指向'<'之后字符的位置

            while (true) {
                if (position >= data.length - 4)
                    break;

                position++; // 指向'<'之后字符的下一个字符
                if (data[position] == '>') // 找到'>'时
                {
                    position++; //position 指向'>'下一个字符
                    if (data[position - 2] == '/') // 自闭合标签(如 <a/>),跳过
                        return readTagName();

                    return new String(data, pos, position - pos - 1);
                }
            }
        }

        return null;
    }

    /**
     * 读取节点的文本内容,在开始标签匹配后调用本方法
     * @return 节点的文本内容
     */
    private String readValue() {

        int start = position; //start指向开始标签的第一个文本字符

        int length = skipElement(); //跳过此标签以及下面嵌套的标签内容(包括子节点).length为匹配结束标签的起始位置

        String str = "";
        byte[] abyte0;
        // An empty element gives a length equal to start and an empty string, and -1 from a
        // missing closing tag also gives "". Markup of nested children lies inside the span and
        // comes back as raw text.
        if (length >= start) { // 如果是xml文本节点
            abyte0 = new byte[length - start]; //xml文本节点的长度
            System.arraycopy(data, start, abyte0, 0, abyte0.length);
            str = null;
            try {
                str = new String(abyte0, "UTF-8");
            } catch (Exception ex) {
            }

            if (str == null)
                str = new String(abyte0);

            if (str == null)
                str = "";

            str = replace(str, "&lt;", "<");
            str = replace(str, "&gt;", ">");
            str = replace(str, "&quot;", "\"");
            str = replace(str, "&apos;", "'");
            // &amp; is decoded last, so "&amp;lt;" becomes "&lt;" rather than "<". Numeric
            // character references are left as they are.
            str = replace(str, "&amp;", "&");
        }
        return str;
    }

    /**
     * 跳过此开始标签以及下面嵌套的标签内容,函数执行后position指向匹配结束标签之后的位置.
     * @return 返回匹配结束标签的起始位置,找不到时返回-1
     */
    private int skipElement() {
        // Called with the cursor just inside an element. Nested elements are consumed by
        // recursion, so the first closing tag met at this depth is the element's own; for example,
        // in "x<c>y</c>z</a>" the inner call eats "</c>" and this call returns the index of
        // "</a>".
        while (position < data.length) {
            if ((data[position] == '<') && (position < data.length - 1)) {
                if (data[position + 1] == '?') {
                    position++;
                    continue;
                }

                if (data[position + 1] == '/') {
                    int pos = position; // position指向'<',pos指向'<'的位置
                    position += 2; // position指向'/'下一个位置

                    while (position < data.length) {
                        if (data[position] == '>') { //找到结束标签'>',position指向'>'位置
                            position++; //position指向'>'下一个位置
                            return pos; //返回当前结束标签'<'的位置
                        }
                        position++;
                    }

                    continue;
                }

                position++; //position指向'<'下一个位置
                skipElement(); // 递归跳过嵌套的子标签
                continue;
            } else if ((data[position] == '/') && (position < data.length - 1) &&
                    (data[position + 1] == '>')) { // 自闭合标签的结尾'/>'

                int pos = position; // pos此时指向'/'

                position += 2; //position指向'>'下一个位置

                return pos;
            }

            position++;
        }

        return -1;
    }

    /**
     * 替换
     * @param s1 原字符串
     * @param s2 被替换的字符串
     * @param s3 替换成的字符串
     * @return 替换后的字符串
     */
    private String replace(String s1, String s2, String s3) {
        // Literal, non-overlapping, left-to-right replacement of every occurrence. For example,
        // replace("a&lt;b&lt;", "&lt;", "<") gives "a<b<".
        int i = s1.indexOf(s2);

        if (i != -1) {
            StringBuffer stringbuffer = new StringBuffer();

            int j = 0;
            do {
                stringbuffer.append(s1.substring(j, i)).append(s3);
                j = s2.length() + i;
                i = s1.indexOf(s2, j);
            } while (i != -1);

            s1 = stringbuffer.append(s1.substring(j)).toString();
        }

        return s1;
    }

}
