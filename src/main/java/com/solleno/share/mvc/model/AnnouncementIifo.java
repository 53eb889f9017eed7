package com.solleno.share.mvc.model;

import java.io.Serializable;

/**
 * 公告
 */
public class AnnouncementIifo  implements Serializable{
}
