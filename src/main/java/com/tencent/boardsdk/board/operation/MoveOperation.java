/*
 * Move operation holding a list of moved shapes and a separate target shape.
 */
package com.tencent.boardsdk.board.operation;

import java.util.ArrayList;
import java.util.List;

import com.tencent.boardsdk.board.shape.BaseShape;

public class MoveOperation extends BaseOperation {

    List<BaseShape> shapes = new ArrayList<>();
    BaseShape target;

    public MoveOperation(String operator, BaseShape shape) {
        // Unlike EraseOperation, the constructor shape is not added to shapes, which stays empty
        // until callers add through getShapes; target stays null until setTarget.
        super(OperationType.MOVE, operator, shape);
    }

    public void setTarget(BaseShape target) {
        this.target = target;
    }

    public List<BaseShape> getShapes(){
        return shapes;
    }

    public BaseShape getTarget(){
        return target;
    }
}
