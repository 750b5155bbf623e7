/*
 * Base record of a whiteboard operation: its type, the operator string and the shape it acts on,
 * plus a seq and timestamp that start at 0 and are set afterwards through setters. Ordering and
 * identity use different fields: compareTo sorts by timestamp, while equals and hashCode use seq
 * alone.
 */
package com.tencent.boardsdk.board.operation;

import android.support.annotation.NonNull;
import android.util.Log;

import com.tencent.boardsdk.board.shape.BaseShape;

public class BaseOperation implements Comparable {

    private final String logTag = getClass().getSimpleName();
    protected String operator;
    protected BaseShape shape;
    protected long seq = 0;
    protected long timestamp = 0;
    protected OperationType type;

    public BaseOperation(OperationType type, String operator, BaseShape shape) {
        this.type = type;
        this.operator = operator;
        this.shape = shape;
    }

    public OperationType getType() {
        return type;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public String getOperator() {
        return operator;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public BaseShape getShape() {
        return shape;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // A null argument is logged and treated as a tie instead of throwing; an argument that is
        // not a BaseOperation fails the cast below with ClassCastException.
        if (o == null) {
            Log.e(logTag, "compareTo: empty object");
            return 0;
        }

        BaseOperation other = (BaseOperation) o;
        if (timestamp > other.getTimestamp()) {
            return 1;
        } else if (timestamp < other.getTimestamp()) {
            return -1;
        } else {
            // Equal timestamps compare as 0 even when seq differs, so two distinct operations can
            // tie in a sorted order.
            return 0;
        }
    }

    public long getSeq() {
        return seq;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BaseOperation)) {
            return false;
        }

        BaseOperation other = (BaseOperation) obj;
        // Since seq defaults to 0, operations not yet given a seq all equal one another; type,
        // operator and shape are ignored, so operations of different subclasses with one seq are
        // equal.
        return seq != other.seq ? false : true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit seq into 32 bits the same way Long.hashCode does, which keeps it
        // consistent with equals.
        return (int)(seq ^ (seq >>> 32));
    }

    @Override
    public String toString() {
        return "BaseOperation{" +
                "operator='" + operator + '\'' +
                ", shape=" + shape +
                ", seq=" + seq +
                ", timestamp=" + timestamp +
                '}';
    }

}
