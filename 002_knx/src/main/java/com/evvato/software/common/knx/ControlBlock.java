package com.evvato.software.common.knx;

/**
* Abstract Knx Control Block.
*/
public abstract class ControlBlock {

    /**
     * Both values are stored as given without checks. ActorControlBlock passes an empty device
     * address and its actor number as the identifier.
     */
    public ControlBlock(String vdv, String cbid) {
        _netLinxVirtualDeviceAddress = vdv;
        _controlBlockIdentifier = cbid;
    }

    /** @return String netlinx device address */
    public String getNetLinxVirtualDeviceAddress() {
        return (_netLinxVirtualDeviceAddress);
    }

    /** @return String control block identifier*/
    public String getControlBlockIdentifier() {
        return (_controlBlockIdentifier);
    }

    /** ControlBlockVisitor */
    public abstract void accept(ControlBlockVisitor cbv);

    /**
    * @return String "Class vdv=#001 cbid=abc"
    */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // indexOf returns -1 when there is no '$', so the full class name is kept. For a nested
        // class, only the part after the first '$' remains.
        sb.append(this.getClass().getName().substring(this.getClass().getName().indexOf("$") + 1));
        sb.append(" ");
        sb.append("vdv=");
        sb.append(_netLinxVirtualDeviceAddress);
        sb.append(" ");
        sb.append("cbid=");
        sb.append(_controlBlockIdentifier);
        return (sb.toString());
    }

    /** virtual device*/
    protected String _netLinxVirtualDeviceAddress;
    /**control block*/
    protected String _controlBlockIdentifier;

}
