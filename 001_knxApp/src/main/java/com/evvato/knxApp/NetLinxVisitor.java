/*
 * Visitors that turn light control blocks into KNX commands. Each one appends to its own _cmds
 * list while it is walked over blocks, and the caller reads the collected list afterwards through
 * getCmds(). The set visitors parse their string argument once, in the constructor, and attach
 * that value to every write command they create; the get visitors create read commands. A block
 * without the datapoint a visitor needs gets no read or write command.
 */
package com.evvato.knxApp;

import com.evvato.software.common.knx.ControlBlockVisitor;
import com.evvato.software.common.knx.KNXDataPoint;
import com.evvato.software.common.knx.LightControlBlock;

import java.util.LinkedList;
import java.util.List;

abstract public class NetLinxVisitor
  extends ControlBlockVisitor {

  protected List _cmds;

  public NetLinxVisitor() {
    _cmds = new LinkedList();
    }

  /**
   * Returns the live list rather than a copy, holding commands from every visit so far.
   */
  public List getCmds() {
    return _cmds;
    }

  public String toString() {
    StringBuffer result = new StringBuffer();

    result.append(super.toString());
    result.append(" ");
    result.append("cmds=");
    result.append(_cmds);

    return result.toString();
    }

  // visitors

  public static class GetLightStatusVisitor
    extends NetLinxVisitor {
    
    public void visitLightControlBlock(LightControlBlock lcb) {
      
      if ( lcb.getStatus() != null )_cmds.add(new KNXCommand.TRS(lcb.getStatus()));

      }
    }

  public static class SetLightStateVisitor
    extends NetLinxVisitor {
    
    protected KNXDataPoint _value;
    
    public String toString() {
      StringBuffer result = new StringBuffer();
      
      result.append(super.toString());
      result.append(" ");
      result.append("value=");
      result.append(_value);
      
      return result.toString();
      }
    
    /**
     * Boolean.valueOf is true only for "true" in any letter case; any other string, null included,
     * selects OFF.
     */
    public SetLightStateVisitor(String cmd) {
      _value = 
	Boolean.valueOf(cmd).booleanValue()?
	KNXDataPoint.DPT_Switch.ON :
	KNXDataPoint.DPT_Switch.OFF;
      }

    public void visitLightControlBlock(LightControlBlock lcb) {
      
      if ( lcb.getSw() != null )_cmds.add(new KNXCommand.TDS(lcb.getSw(), _value));

      }
    }

  public static class GetLightLevelVisitor
    extends NetLinxVisitor {
    
    public void visitLightControlBlock(LightControlBlock lcb) {
      
      if ( lcb.getLevel() != null ) _cmds.add(new KNXCommand.TRS(lcb.getLevel()));

      }
    }

  public static class SetLightLevelVisitor
    extends NetLinxVisitor {
    
    protected KNXDataPoint _level;
    
    public String toString() {
      StringBuffer result = new StringBuffer();
      
      result.append(super.toString());
      result.append(" ");
      result.append("level=");
      result.append(_level);
      
      return result.toString();
      }
    
    /**
     * The number is narrowed to a byte, so "200" becomes -56 and "300" becomes 44; a non-numeric
     * string throws NumberFormatException.
     */
    public SetLightLevelVisitor(String cmd) {
      _level = 
	new KNXDataPoint.U8(Integer.valueOf(cmd).byteValue());
      }

    public void visitLightControlBlock(LightControlBlock lcb) {
      
      if ( lcb.getAbsolute() != null )_cmds.add(new KNXCommand.TDS(lcb.getAbsolute(), _level));

      // extra IDG only for DVG versions up to 1.9

      if (KNXApp._dvgResult.getMainVersion() > 1) return;
      // With a main version of 1 or lower, only sub versions from 10 up return here: 1.9 gets the
      // IDG, while 1.10 and 2.0 do not.
      if (KNXApp._dvgResult.getSubVersion() >= 10) return;
      
      // Added once per visited block, whether or not an absolute datapoint was present.
      _cmds.add(new KNXCommand.IDG("0", "0", null));

      }
    }

  public static class SetLightLevelRampVisitor
    extends NetLinxVisitor {
    
    protected KNXDataPoint _value;
    
    public String toString() {
      StringBuffer result = new StringBuffer();
      
      result.append(super.toString());
      result.append(" ");
      result.append("value=");
      result.append(_value);
      
      return result.toString();
      }
    
    public SetLightLevelRampVisitor(String cmd) {
 
      // Any other word leaves _value null, and that null is the value the TDS command then
      // carries.
      _value = 
	"up".equals(cmd) ? KNXDataPoint.DPT_Control_Dimming.STEPUP :
	"down".equals(cmd)? KNXDataPoint.DPT_Control_Dimming.STEPDOWN :
	"stop".equals(cmd)? KNXDataPoint.DPT_Control_Dimming.BREAK :
	_value;
      
      }

    public void visitLightControlBlock(LightControlBlock lcb) {
      
      if ( lcb.getRelative() != null ) _cmds.add(new KNXCommand.TDS(lcb.getRelative(), _value));

      }
    }

}
