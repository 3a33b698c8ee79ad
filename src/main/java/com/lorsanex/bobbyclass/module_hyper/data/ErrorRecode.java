/*
 * Event that a recording or its evaluation failed; the recording screens hand it to their recorder,
 * which ends the recording.
 */
package com.lorsanex.bobbyclass.module_hyper.data;

import com.lorsanex.bobbyclass.module_hyper.base.BaseAudioRecodeType;

public class ErrorRecode extends BaseAudioRecodeType {
}
