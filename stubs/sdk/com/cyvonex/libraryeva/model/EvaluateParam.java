/*
 * Stand-in for the maker's speech-evaluation library (com.cyvonex.libraryeva), which no registry serves: what
 * to evaluate, its reference text type and whether the evaluation runs on until a last result
 * (constant type).
 */
package com.cyvonex.libraryeva.model;

public class EvaluateParam {
    private RefTextType refTextType;
    private boolean constantType;

    public RefTextType getRefTextType() {
        return refTextType;
    }

    public boolean isConstantType() {
        return constantType;
    }

}
