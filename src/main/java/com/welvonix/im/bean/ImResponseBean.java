package com.welvonix.im.bean;

/**
 * Result handed to an IIMListenter. Nothing reads any field of it yet.
 */
public class ImResponseBean {
}
