/*
 * One assessment entry of the Assessment tab: the picture shown for it and the route its tap opens.
 */
package com.cyvonex.vipdodo.evaluation.bean;

public class EvaluationBean {
    public String icon;
    public String url;
}
