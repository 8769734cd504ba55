package com.eltevan.jsxmshop.api.vo;

/**
 * 类说明：下单项
 **/
public class addOrderItem {
}
