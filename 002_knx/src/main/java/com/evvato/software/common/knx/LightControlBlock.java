package com.evvato.software.common.knx;

/**
* Light Control Block.
*/
public class LightControlBlock extends ControlBlock {

    /**
    * @param netLinxVirtualDeviceAddress, ControlBlockIdentifier
    *
    * ( String )
    *
    * sw = Switch address
    * status = Status address
    * abs = Absolute address
    * rel = Relative address
    * lvl = Level address
    */
    public LightControlBlock(String netLinxVirtualDeviceAddress, String controlBlockIdentifier,
    String sw, String status, String abs, String rel, String lvl) {
        // All address strings are stored as given, with no parsing or range check, and any of them
        // may be null.
        super(netLinxVirtualDeviceAddress, controlBlockIdentifier);
        _sw = sw;
        _status = status;
        _absolute = abs;
        _relative = rel;
        _level = lvl;

    }

    /** @return String sw */
    public String getSw() {
        return _sw;
    }

    /** @return String status */
    public String getStatus() {
        return _status;
    }

    /** @return String absolute */
    public String getAbsolute() {
        return _absolute;
    }

    /** @return String relative */
    public String getRelative() {
        return _relative;
    }

    /** @return String level */
    public String getLevel() {
        return _level;
    }

    /** @param v ControlBlockVisitor. */
    public void accept(ControlBlockVisitor v) {
        v.visitLightControlBlock(this);
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Extends the base text with all five addresses. A null address is printed as "null".
        sb.append(super.toString());
        sb.append(" ");
        sb.append("sw=");
        sb.append(_sw);
        sb.append(" ");
        sb.append("status=");
        sb.append(_status);
        sb.append(" ");
        sb.append("abs=");
        sb.append(_absolute);
        sb.append(" ");
        sb.append("relative=");
        sb.append(_relative);
        sb.append(" ");
        sb.append("level=");
        sb.append(_level);

        return (sb.toString());
    }

    protected String _sw, _status, _absolute, _relative, _level;
}
