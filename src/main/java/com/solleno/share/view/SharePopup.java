package com.solleno.share.view;

/**
 * 分享弹窗
 */
public class SharePopup {
}
