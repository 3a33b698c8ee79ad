/*
 * Event a page posts through JS module "speecheva" (reset): the recorder is reset.
 */
package com.lorsanex.bobbyclass.module_hyper.data;

public class ResetAudio {
}
