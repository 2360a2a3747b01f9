package com.tencent.qqmusic.netpage4widget.mode;

import com.tencent.qqmusic.netpage4widget.NetPage;

/**
 * 一个网络页面模型的定义
 */
public interface NetPageMode
{
    /**
     * 显示风格：列表 
     */
    public static final int DISPLAY_STYLE_LIST = 0;
    
    /**
     * 显示风格：格子 
     */
    public static final int DISPLAY_STYLE_GRID = 1;
    
    /**
     * 压缩参数：锁定 
     */
    public static final int WEIGHTS_LOCK = 0;     
    
    /**
     * 压缩参数：释放 
     */
    public static final int WEIGHTS_UNLOCK = 1;   
    
    
    /**
     * 取得该页面的每批请求数量 
     */
    public abstract int getPageSize();
    
    /**
     * 根据特定的NetPage和分页参数创建Request协议包（网络访问协议包）
     */
    public abstract String buildRequest(NetPage page, int startIndex, int endIndex);
}
