package com.evvato.software.common.knx;

/**
* Abstract Visitor
*/
public abstract class ControlBlockVisitor {

    /**
    * ControlBlockVisitor()
    */
    public ControlBlockVisitor() {
    }

    /**
    * @return class name after the first '$'
    */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Without a '$' the full class name is returned, because indexOf gives -1.
        sb.append(this.getClass().getName().substring(this.getClass().getName().indexOf("$") + 1));
        return (sb.toString());
    }

    /**
    * Visitor implementation
    * @param lcb LightControlBlock
    */
    public void visitLightControlBlock(LightControlBlock lcb) {
    }

    /**
    * Visitor implementation
    * @param acb ActorControlBlock
    */
    public void visitActorControlBlock(ActorControlBlock acb) {
    }
}
