/*
 * Identifies a transition either by numeric id or by type; each constructor sets just one of them,
 * so the other stays 0 or null.
 */
package com.alvaza.models.internal;

import com.alvaza.models.TransitionType;
import com.alvaza.models.customfilter.ITransition;

public class TransitionImpl implements ITransition {
    private int id;// 效果id
    private TransitionType transitionType;// 效果名

    public TransitionImpl(int i) {
        this.id = i;
    }

    public TransitionImpl(TransitionType transitionType) {
        this.transitionType = transitionType;
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public TransitionType getTransitionType() {
        return this.transitionType;
    }// 获取效果名
}
