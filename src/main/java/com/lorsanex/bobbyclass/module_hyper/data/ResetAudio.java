/*
 * Event a page posts through JS module "speecheva" (reset): the recorder is reset.
 */
package com.lorsanex.bobbyclass.module_hyper.data;

import com.lorsanex.bobbyclass.module_hyper.base.BaseAudioRecodeType;

public class ResetAudio extends BaseAudioRecodeType {
}
