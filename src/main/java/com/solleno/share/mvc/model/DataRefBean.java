package com.solleno.share.mvc.model;

import java.io.Serializable;

/**
 * 数据
 */
public class DataRefBean  implements Serializable{
}
