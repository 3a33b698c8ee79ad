package com.lorsanex.bobbyclass.module_hyper.base;

/**
 * 录音
 */
public class BaseAudioRecodeType extends BaseJsMethodType {
}
