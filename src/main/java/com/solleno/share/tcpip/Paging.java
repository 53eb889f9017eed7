package com.solleno.share.tcpip;

/**
 * 类名: Paging.java <br>
 * 描述: 分页 <br>
 */
public class Paging {
	/** 每页条目数,默认10 */
	public int pageSize = 10;
	/** 当前页,默认0 */
	public long current = 0;
	/** 总页数 */
	public long pageCount = Long.MAX_VALUE;
	/** 总条目数 */
	public long rowCount;
	/** 是否结束 */
	public boolean isEnd = false;
}
