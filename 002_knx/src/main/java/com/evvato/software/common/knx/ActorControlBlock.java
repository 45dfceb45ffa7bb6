package com.evvato.software.common.knx;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

/**
* KNX 1..4 Byte, Dim4, Switch, Control address.
* Associates a Group Address with NetLinx devices.
* Additional modifiers/parameters determine the data
* types on BUS and in NetLinx.
*/
public class ActorControlBlock extends ControlBlock implements Comparable {

    /** MessageFormat */
    protected static MessageFormat[] displayFmts = {
    /* 0 */ new MessageFormat("#{0} ({1}) {2} {3}"),
    /* 1 */ new MessageFormat("#{0} ({1}) {2} {3} {4} : {5}"),
    /* 2 */ new MessageFormat("#{0} ({1}) {2} {3} ({4})"),
    /* 3 */ new MessageFormat("#{0} ({1}) {2} {3} ({4})"),
    /* 4 */ new MessageFormat("#{0} ({1}) {2} {3} {4} : {5} ({6})"),
    /* 5 */ new MessageFormat("#{0} ({1}) {2} {3} {4} : {5} ({6})"),
    /* 6 */ new MessageFormat("#{0} ({1}) {2} {3} {4} : {5} ({6}) ({7})"),
    /* 7 */ new MessageFormat("#{0} ({1}) {2} {3} ({4}) ({5})")};

    /** shared argument buffer for displayFmts */
    protected static Object[] displayObjs = new Object[8];

    protected static MessageFormat trsFmt = new MessageFormat("trs ({0})");

    public ActorControlBlock(Integer actorNo, Integer address, String mainF, String subF, Properties props) {
        super("", actorNo.toString());

        this._actorNo = actorNo.intValue();
        this._address = address.intValue();
        this._mainFactoryId = mainF;
        this._subFactoryId = subF;

        //
        _mainType = props.getProperty("Type");
        // The Type value names a second property that holds the maximum as hex. For example,
        // Type=1Byte with 1Byte=FF gives 255. A missing Type or maximum entry makes construction
        // fail with an exception.
        _maxValue = Long.parseLong(props.getProperty(_mainType), 16);

        if (props.containsKey("SubType")) {
            _subType = props.getProperty("SubType");
            // The sub pattern is looked up under the SubType value and is later used as a
            // MessageFormat pattern in dptSubString.
            _subPattern = props.getProperty(_subType);
        }

        //
        // Modifiers
        _ps = props.containsKey("Start Poll");
        // These flags depend only on whether the keys are present. Channel or Level set to the
        // actor number still counts as a flag and changes the display format.
        _alternateChannel = props.containsKey("Channel");
        _alternateLevel = props.containsKey("Level");

        //
        // Parameters
        _channel = Integer.parseInt(props.getProperty("Channel", actorNo.toString()));
        _level = Integer.parseInt(props.getProperty("Level", actorNo.toString()));

        //
        // Index into MessageFormat array
        _displayFormatIndex = findDisplayFmt(this);

        _dptValue = KNXDataPoint.dptIdToDPTFactory(_mainFactoryId).make();
    }

    /* *
     * @return display format index
     */
    protected static int findDisplayFmt(ActorControlBlock acb) {
        // Picks the pattern whose placeholder count matches what findDisplayObjects fills. A
        // subtype adds two values, flags add one and watch adds one. For example, subtype, flag
        // and watch give 4+2+1+1 = 8 arguments, which is format 6.
        if (acb.isSubType())
            if (acb.isFlag())
                if (acb.isWatch())
                    return 6;
                else
                    return 4;
            else if (acb.isWatch())
                return 5;
            else
                return 1;
        else
            if (acb.isFlag())
            if (acb.isWatch())
                return 7;
            else
                return 2;
        else if (acb.isWatch())
            return 3;
        else
            return 0;

    }

    /** type switch */
    public boolean isSwitch() {
        return "Switch".equals(_mainType);
    }

    /** type control */
    public boolean isControl() {
        return "Control".equals(_mainType);
    }

    /** type dim4 */
    public boolean isDim4() {
        return "Dim4".equals(_mainType);
    }

    /** type 1 byte */
    public boolean is1Byte() {
        return "1Byte".equals(_mainType);
    }

    /** type 2 byte */
    public boolean is2Byte() {
        return "2Byte".equals(_mainType);
    }

    /** type 3 byte */
    public boolean is3Byte() {
        return "3Byte".equals(_mainType);
    }

    /** type 4 byte */
    public boolean is4Byte() {
        return "4Byte".equals(_mainType);
    }

    /** type text */
    public boolean isText() {
        return "Text".equals(_mainType);
    }

    /** type hextext */
    public boolean isHexText() {
        return "HexText".equals(_mainType);
    }

    /** subtype not null */
    public boolean isSubType() {
        return _subType != null;
    }

    /** @return true if a flag is set */
    public boolean isFlag() {
        return _ps || _alternateChannel || _alternateLevel;
    }

    /** subtype Date */
    public boolean isDate() {
        return "Date".equals(_subType);
    }

    /** subtype Time */
    public boolean isTime() {
        return "Time".equals(_subType);
    }

    /** subtype eis5 */
    public boolean isEIS5() {
        return "EIS5".equals(_subType);
    }

    /** watchflag */
    public boolean isWatch() {
        return _watch;
    }

    /** polling flag */
    public boolean isPollstart() {
        return _ps;
    }

    /** main Main Type */
    public String getMainType() {
        return _mainType;
    }

    /** sub Sub Type */
    public String getSubType() {
        return _subType;
    }

    /** @return Actor No */
    public Integer getActorNo() {
        // Returns a new wrapper on each call; compare results with equals, not ==.
        return new Integer(_actorNo);
    }

    /** @return Address */
    public Integer getAddress() {
        return new Integer(_address);
    }

    /**
    * @return 2Level ( mm/ddd ) format
    */
    public String get2LvlAddr() {
        return KNXGrpAddress.to2LevelFormat(_address);
    }

    /**
    * @return 3Level ( mm/mm/ddd ) format
    */
    public String get3LvlAddr() {
        return KNXGrpAddress.to3LevelFormat(_address);
    }

    /**
    * @return "trs (mm/mm/ddd)" 3Level format
    */
    public String getTRS() {
        return (trsFmt.format(new Object[] { get3LvlAddr() }));
    }

    /**
    * @return mainFactor
    */
    public KNXDataPoint.Factory getMainFactory() {
        return KNXDataPoint.dptIdToDPTFactory(_mainFactoryId);
    }

    /**
    * @return subfactory
    */
    public KNXDataPoint.Factory getSubFactory() {
        return KNXDataPoint.dptIdToDPTFactory(_subFactoryId);
    }

    /**
    * @return maximum value
    */
    public long getMaximum() {
        return _maxValue;
    }

    /**
    * @return true if channel is valid
    */
    public boolean isChannel() {
        return _channel > 0;
    }

    /**
    * @return true if level is valid
    */
    public boolean isLevel() {
        return _level > 0;
    }

    /**
    * @return channel > 0
    */
    public int getChannel() {
        // Throws when the channel is 0 or less, for example after disableChannel.
        if (!isChannel())
            throw new UnsupportedOperationException();

        return _channel;
    }

    /**
    * @return level > 0
    */
    public int getLevel() {
        // Throws when the level is 0 or less, for example after disableLevel.
        if (!isLevel())
            throw new UnsupportedOperationException();

        return _level;
    }

    /** channel flag */
    public boolean isAlternateChannel() {
        return _alternateChannel;
    }

    /** level flag */
    public boolean isAlternateLevel() {
        return _alternateLevel;
    }

    /**
    * sets channel to zero;
    * and sets _alternateChannel = true
    */
    public void disableChannel() {
        _channel = 0;
        // Setting the flag makes "Channel=0" appear among the displayed flags, and isChannel then
        // returns false.
        _alternateChannel = true;
        _displayFormatIndex = findDisplayFmt(this);
    }

    /**
    * sets level to zero;
    * and sets _alternateLevel = true.
    */
    public void disableLevel() {
        _level = 0;
        // Setting the flag makes "Level=0" appear among the displayed flags, and isLevel then
        // returns false.
        _alternateLevel = true;
        _displayFormatIndex = findDisplayFmt(this);
    }

    /** transactions */
    public void pushTransaction(Object transaction) {
        if (_pendingTransactions == null)
            _pendingTransactions = new ArrayList(1);

        _pendingTransactions.add(transaction);
    }

    /** @return transactions*/
    public Object popTransaction() {
        if (_pendingTransactions == null || _pendingTransactions.isEmpty())
            return null;

        // First in, first out. The list is never reset to null, so an empty list also gives null.
        return _pendingTransactions.remove(0);
    }

    /**
    *  @return true: if new DPT
    */
    public boolean setDPT(KNXDataPoint dpt) {
        // Replaces the value only when it differs; the caller can use the result to decide whether
        // to propagate the change.
        boolean changed = !dpt.equals(_dptValue);

        if (changed)
            _dptValue = dpt;
        return changed;
    }

    /**
    * Me as source, update argument,
    * gets "send write" event.
    */
    public boolean update(ActorControlBlock cb) {
        if (_updates == null)
            _updates = new TreeSet();

        // TreeSet orders by compareTo, which uses actor number only. Adding a block with an
        // existing actor number returns false and changes nothing.
        return _updates.add(cb);
    }

    /**
    * Not Me as source, update argument,
    * does not get "send write" event.
    */
    public void dontUpdate(ActorControlBlock cb) {
        if (_updates == null)
            return;

        _updates.remove(cb);
        // The set is dropped when it empties, so the iterators fall back to an empty-set iterator.
        if (_updates.size() == 0)
            _updates = null;
    }

    /* *
    * iterator ActorControlBlock
    */
    public Iterator updates() {
        return (_updates == null ? Collections.EMPTY_SET.iterator() : _updates.iterator());
    }

    /**
    * Me as target, add ActorControlBlock
    * as source
    */
    public boolean addUpdater(ActorControlBlock cb) {
        if (_updatedBy == null)
            _updatedBy = new TreeSet();

        return _updatedBy.add(cb);
    }

    /**
    * Me as target remove ActorControlBlock
    * as source
    */
    public void removeUpdater(ActorControlBlock cb) {
        if (_updatedBy == null)
            return;

        _updatedBy.remove(cb);
        if (_updatedBy.size() == 0)
            _updatedBy = null;
    }

    /**
    * @return ActorControlBlock(s) what update me
    */
    public Iterator updatedBy() {
        return (_updatedBy == null ? Collections.EMPTY_SET.iterator() : _updatedBy.iterator());
    }

    /**
    * Me as source: add ActorControlBlock as target
    */
    public boolean poll(ActorControlBlock cb) {
        if (_polls == null)
            _polls = new TreeSet();

        return _polls.add(cb);
    }

    /**
    * Me as source, remove ActorControlBlock as target
    */
    public void dontPoll(ActorControlBlock cb) {
        if (_polls == null)
            return;

        _polls.remove(cb);
        if (_polls.size() == 0)
            _polls = null;
    }

    /** iterator ActorControlBlock  */
    public Iterator polls() {
        return (_polls == null ? Collections.EMPTY_SET.iterator() : _polls.iterator());
    }

    /**
    * Me as target, add ActorControlBlock as source
    */
    public boolean addPoller(ActorControlBlock cb) {
        if (_polledBy == null)
            _polledBy = new TreeSet();

        return _polledBy.add(cb);

    }

    /**
    * Me as target, remove ActorControlBlock as source
    */
    public void removePoller(ActorControlBlock cb) {
        if (_polledBy == null)
            return;

        _polledBy.remove(cb);
        if (_polledBy.size() == 0)
            _polledBy = null;
    }

    /** iterator ActorControlBlocks  */
    public Iterator polledBy() {
        return (_polledBy == null ? Collections.EMPTY_SET.iterator() : _polledBy.iterator());
    }

    public void accept(ControlBlockVisitor v) {
        v.visitActorControlBlock(this);
    }

    /**
    * flag == true
    */
    public void watch() {
        _watch = true;
        _displayFormatIndex = findDisplayFmt(this);
    }

    /**
    * flag == false
    */
    public void dontWatch() {
        _watch = false;
        _displayFormatIndex = findDisplayFmt(this);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (!(obj instanceof ActorControlBlock))
            return false;

        ActorControlBlock other = (ActorControlBlock) obj;

        // Identity is the actor number alone. Address, type and value play no part in equals,
        // hashCode or compareTo.
        return (_actorNo == other._actorNo);
    }

    @Override
    public int hashCode() {
        return _actorNo;
    }

    public int compareTo(Object obj) {
        if (obj == null)
            throw new NullPointerException();

        // A non-ActorControlBlock argument throws ClassCastException.
        ActorControlBlock other = (ActorControlBlock) obj;

        return (_actorNo - other._actorNo);
    }

    /**
    * @return String for GUI
    */
    public String toString(MessageFormat fmt, KNXGrpAddress addrFmt) {
        // displayObjs is a shared static buffer that findDisplayObjects fills and returns.
        String s = displayFmts[_displayFormatIndex].format(findDisplayObjects(fmt, addrFmt, displayObjs));

        // Cleared after each use so a shorter row never picks up leftover entries from a longer
        // one.
        Arrays.fill(displayObjs, null); // release
        return s;
    }

    /** @return String for print or logging */
    public String dptSubString() {
        if (_subFactoryId == null)
            return "";

        try {
            // Converts the current value with the sub factory and formats it with the sub pattern.
            // An ArithmeticException from the conversion yields null instead of propagating.
            return (KNXDataPoint.dptIdToDPTFactory(_subFactoryId).make(_dptValue).toString(new MessageFormat(_subPattern)));
        } catch (ArithmeticException ae) {
            return null;
        }
    }

    /**
    * @return String for print or logging
    */
    public String dptHexString() {
        return (_dptValue.toHexString());
    }

    /** @return data: might be converted */
    public String dptString(MessageFormat fmt) {
        return (_dptValue.toString(fmt));
    }

    /**
    * @exception ArithmeticException no conversion possible
    * @return long numeric value
    */
    public Long longValue() throws ArithmeticException {
        try {
            // Rethrown with a fixed message; the original exception is not attached.
            return (new Long(_dptValue.longValue()));
        } catch (ArithmeticException ae) {
            throw new ArithmeticException("Conversion to numeric value not possible");
        }
    }

    /**
    * table: { actornumber, address, knxType, hex value, <subType, subValue,> <flags,> <"Watched">}
    * Warning: Returns the passed buffer.
    */
    protected Object[] findDisplayObjects(MessageFormat fmt, KNXGrpAddress addrfmt, Object[] objs) {
        // The order must match the placeholders of the chosen displayFmts entry: number, address,
        // type, hex value, then the optional subtype pair, flags and "Watched".
        int i = 0;
        // The supplied format receives the actor number as argument {0}.
        objs[i++] = fmt.format(new Object[] { new Integer(_actorNo) });
        objs[i++] = addrfmt.toString(_address);
        objs[i++] = NXBCommand.TypesEnum._display.get(_mainType);

        objs[i++] = "Val=$" + _dptValue.toHexString();
        if (isSubType()) {
            objs[i++] = _subType;
            String s = dptSubString();
            // dptSubString returns null when conversion fails, and that case is shown as
            // "<invalid>".
            objs[i++] = (s == null ? "<invalid>" : s);
            if (isFlag()) {
                objs[i++] = formatFlagsDisplay();
                if (isWatch())
                    objs[i++] = "Watched";
            } else if (isWatch())
                objs[i++] = "Watched";
        } else if (isFlag()) {
            objs[i++] = formatFlagsDisplay();
            if (isWatch())
                objs[i++] = "Watched";
        } else if (isWatch())
            objs[i++] = "Watched";

        return objs;
    }

    private String formatFlagsDisplay() {
        StringBuffer s = new StringBuffer();
        if (_ps) {
            s.append("Start Poll");
            s.append(' ');
        }
        if (_alternateChannel) {
            s.append("Channel");
            s.append('=');
            s.append(_channel);
            s.append(' ');
        }
        if (_alternateLevel) {
            s.append("Level");
            s.append('=');
            s.append(_level);
            s.append(' ');
        }
        // trim removes the separator left after the last flag.
        return s.toString().trim();
    }

    protected int _actorNo, _address;
    protected KNXDataPoint _dptValue;
    String _mainFactoryId, _subFactoryId;

    protected Set _polls, _polledBy, _updates, _updatedBy;
    protected String _subPattern;
    protected long _maxValue;
    /**
     * Both -1 defaults are always overwritten by the constructor.
     */
    protected int _channel = -1, _level = -1;

    protected java.util.List _pendingTransactions;

    /* Index: mainfactory, optional subfactory, options ( ps, watch... ) */
    protected int _displayFormatIndex;

    /**
    * prop = Type
    */
    protected String _mainType;

    /**
    * prop = SubType
    */
    protected String _subType;

    /** Start Poll, Channel, Level */
    protected boolean _ps, _alternateChannel, _alternateLevel;

    /** Watch */
    protected boolean _watch;
}
