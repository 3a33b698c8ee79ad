/*
 * Event that the recorder's resources were updated; the recording screens hand it to their recorder.
 */
package com.lorsanex.bobbyclass.module_hyper.data;

import com.lorsanex.bobbyclass.module_hyper.base.BaseAudioRecodeType;

public class UpdateRes extends BaseAudioRecodeType {
}
