/*
 * One node of a course tree; no field is read. Read from the lesson-path API with Gson.
 */
package com.lorsanex.bobbyclass.lessonpath.entity;

import java.io.Serializable;

public class PathTreeEntity implements Serializable {
}
