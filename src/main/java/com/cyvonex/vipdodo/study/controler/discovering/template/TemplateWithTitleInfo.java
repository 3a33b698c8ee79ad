/*
 * One card of the discovering feed: its title and its content (videos, an open class, courses,
 * teachers or recommendations, by the card's tag).
 */
package com.cyvonex.vipdodo.study.controler.discovering.template;

public class TemplateWithTitleInfo<T> {
    public String title;
    public T data;
}
