/*
 * Operation subtype fixed to OperationType.DRAW, holding the operator and the drawn shape.
 */
package com.tencent.boardsdk.board.operation;

import com.tencent.boardsdk.board.shape.BaseShape;

/**
 * 绘制操作：包括所有绘制的东西
 */
public class DrawOperation extends BaseOperation {

    public DrawOperation(String operator, BaseShape shape) {
        super(OperationType.DRAW, operator, shape);
    }
}
