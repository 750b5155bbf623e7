/*
 * Erase operation that lists each shape it removes.
 */
package com.tencent.boardsdk.board.operation;

import java.util.ArrayList;
import java.util.List;

import com.tencent.boardsdk.board.shape.BaseShape;

public class EraseOperation extends BaseOperation {

    List<BaseShape> shapes = new ArrayList<>();

    public EraseOperation(String operator, BaseShape shape){
        super(OperationType.ERASE, operator, shape);
        // The shape given to the constructor becomes the first list entry, so the list starts with
        // one item; addShape appends without checking duplicates.
        shapes.add(shape);
    }

    public void addShape(BaseShape shape){
        shapes.add(shape);
    }

    public List<BaseShape> getShapes(){
        return shapes;
    }
}
