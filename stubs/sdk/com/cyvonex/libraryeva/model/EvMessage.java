/* Stand-in for the maker's speech-evaluation library (com.cyvonex.libraryeva), which no registry serves: one message of an evaluation (its type, data and the parameters it belongs to). */
package com.cyvonex.libraryeva.model;

public class EvMessage {
    private final EvMessageType type;
    private final Object data;
    private EvaluateParam param;

    public EvMessage(EvMessageType type) {
        this(type, null);
    }

    public EvMessage(EvMessageType type, Object data) {
        this.type = type;
        this.data = data;
    }

    public EvMessageType getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public void setParam(EvaluateParam param) {
        this.param = param;
    }
}
