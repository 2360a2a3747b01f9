package com.tencent.qqmusiccommon.online.mode;

import com.tencent.qqmusiccommon.online.NetPage;

/**
 *
 * 在线音乐模块 页面Mode
 */
public interface NetPageMode {
	
	
	/**
	 * Values returned by getWeightsMode.
	 */
	public final static int WEIGHTS_LOCK = 0;	// 权重锁定
	public final static int WEIGHTS_UNLOCK = 1;
	
	/**
	 * Values returned by getArrayStyle.
	 */
	public final static int ARRAY_STYLE_LIST = 0;	// 排列方式
	public final static int ARRAY_STYLE_GRID = 1;

	public String	getDisplayName(); 	// 显示名称

	public boolean shouldReload(NetPage data);	// 是否需要重新获取网络数据
	/**
	 * start and end give the item range to request. Modes that fetch a whole section in one
	 * request ignore them.
	 */
	public String buildRequestUrl(NetPage data, int start, int end);	// 拼装网络请求
	public byte[] getRequestBody(); 			// 获取需要POST的数据
	public int		getPageSize(); 	            // 每页有多少item
	public int		getArrayStyle();			// item以list还是grid方式排列	0-list 1-grid
	public int		getWeightsMode();			// 权重模式	0-锁定	1-不锁定
	
	public boolean isCacheable();				// 是否可以缓存
	
}
