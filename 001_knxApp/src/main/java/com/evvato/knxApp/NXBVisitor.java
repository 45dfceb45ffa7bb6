/*
 * Visitors over actor control blocks, each acting on or reporting the blocks it is walked over.
 * They send poll reads, turn watching off, list blocks by type label, list poll and bind links,
 * find unused actor numbers and push channel and level values to a connection. Most of them first
 * call _comparator.compare(acb, acb) and skip the block when the result is nonzero, so the
 * comparator works as a per-block filter rather than an ordering. The list visitors build up
 * counts and per-label lists while visiting, and report them only when printSummary or getSummary
 * is called afterwards.
 */
package com.evvato.knxApp;

import com.evvato.software.common.knx.ActorControlBlock;
import com.evvato.software.common.knx.ControlBlockVisitor;
import com.evvato.software.common.knx.KNXGrpAddress;
import com.evvato.software.common.knx.NXBCommand;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

abstract public class NXBVisitor extends ControlBlockVisitor {

  /**
   * Returns 0 for any pair, so the filter check in a visitor using it never skips a block.
   */
  static protected Comparator _defaultComparator = new Comparator() {
      public int compare(Object first, Object second) {
	return 0;
	}
      };

  /**
   * Compared against the block itself; a result of 0 means the block is processed, anything else
   * means it is skipped.
   */
  protected Comparator _comparator;
  /**
   * StartPollVisitor never sets this, since it does not log.
   */
  protected KNXApp.MyLogger _logger;
  
  /**
   * For each block that passes the filter, writes the block's getTRS() request to the connection.
   */
  static public class StartPollVisitor
    extends NXBVisitor {

    protected KNXApp.ObservableConnection _knx;

    public StartPollVisitor(KNXApp.ObservableConnection knx) {
      _knx = knx;
      // Default filter that only lets through blocks flagged as poll start; any other block yields
      // 1 and is skipped.
      _comparator = new Comparator() {
	  public int compare(Object first, Object second) {
	    return ((ActorControlBlock) first).isPollstart()? 0 : 1;
	    }
	  };
      }
    
    public StartPollVisitor(KNXApp.ObservableConnection knx, Comparator comparator) {
      _knx = knx;
      _comparator = comparator;
      }
    
    public void visitActorControlBlock(ActorControlBlock acb) {
      
      if ( _comparator.compare(acb, acb) != 0 ) return;        
      
      _knx.write(acb.getTRS());
      }
    }
  
  /**
   * For each block passing the filter, calls dontWatch() first and then logs the block followed by
   * " watch off".
   */
  static public class WatchOffVisitor
    extends NXBVisitor {

    protected MessageFormat _noFmt;
    protected KNXGrpAddress _addrFmt;

    public WatchOffVisitor(KNXApp.MyLogger logger, MessageFormat noFmt, KNXGrpAddress addrFmt, Comparator comparator) {
      _logger = logger;
      _noFmt = noFmt;
      _addrFmt = addrFmt;
      _comparator = comparator;
      }

    public void visitActorControlBlock(ActorControlBlock acb) {
      
      if ( _comparator.compare(acb, acb) != 0 ) return;        

      acb.dontWatch();
      _logger.eibTrace(new StringBuffer().append(acb.toString(_noFmt, _addrFmt)).append(" watch off").toString());

      }
    }

  /**
   * Logs each block that passes the filter, counts it in _actorCount and files it in the list for
   * its type label; the summaries report one count per label plus the total.
   */
  static public class ListVisitor
    extends NXBVisitor {

    /**
     * Labels shorter than this are padded with spaces up to this length, so the colons of the
     * summary lines line up.
     */
    static protected int _labelFieldWidth = 10;
    public static Map _labels = new HashMap();

    static {
      // Builds one caption per label, e.g. a label "abc" becomes "# of abc" plus seven spaces; a
      // label of 10 or more characters gets no padding.
      for ( Iterator lit = NXBCommand.TypesEnum._sizes.values().iterator();
	    lit.hasNext(); ) {

	String label = (String) lit.next();

	StringBuffer paddedLabel = new StringBuffer("# of ");
	paddedLabel.append(label);
	for (int olen = label.length(); olen < _labelFieldWidth; olen++) paddedLabel.append(' ');

	// The StringBuffer itself is stored, and MessageFormat turns it into text through toString()
	// when a line is built.
	_labels.put(label, paddedLabel);

	}
      }

    public static String HORIZONTALDIVIDER = "-------------------------";
    public static MessageFormat summaryLineFormat = new MessageFormat("{0}:{1}");
    public static MessageFormat summaryTotalFormat = new MessageFormat("total          :{0}");
    public static MessageFormat pollsummaryTotalFormat = new MessageFormat("poll triggers  :{0}");
    public static MessageFormat bindsummaryTotalFormat = new MessageFormat("bind triggers  :{0}");

    protected Map _lists;
    /**
     * Counts blocks that pass the filter; the poll and bind subclasses reuse it to count links
     * instead.
     */
    protected int _actorCount;
    protected MessageFormat _noFmt;
    protected KNXGrpAddress _addrFmt;

    public ListVisitor(KNXApp.MyLogger logger, MessageFormat noFmt, KNXGrpAddress addrFmt) {
      this(logger, noFmt, addrFmt, _defaultComparator);
      }
    
    public ListVisitor(KNXApp.MyLogger logger, MessageFormat noFmt, KNXGrpAddress addrFmt, Comparator comparator) {
      _lists = new HashMap();
      _logger = logger;
      _noFmt = noFmt;
      _addrFmt = addrFmt;
      _comparator = comparator;

      // Creates an empty list for every label up front, so every later lookup by label finds a
      // list.
      for ( Iterator lit = NXBCommand.TypesEnum._sizes.values().iterator();
	    lit.hasNext(); ) {

	List l = new ArrayList();
	_lists.put(lit.next(), l);
	}

      }

    public void printSummary() {
      _logger.eibTrace(HORIZONTALDIVIDER);
      for ( Iterator lit = NXBCommand.TypesEnum._sizes.values().iterator();
	    lit.hasNext(); ) {

	String label = (String) lit.next();
	// Each line is the padded caption, a colon, then that label's list size formatted through
	// _noFmt.
	_logger.eibTrace(summaryLineFormat.format(new Object[] {_labels.get(label), _noFmt.format(new Object[]{new Integer(((List) _lists.get(label)).size())})}));
	}
      _logger.eibTrace(HORIZONTALDIVIDER);
      _logger.eibTrace(summaryTotalFormat.format(new Object[]{_noFmt.format(new Object[]{new Integer(_actorCount)})}));
      }

    public String[] getSummary() {

      int i = 0;
      // Sized exactly to the lines written: a divider, one line per label, a second divider and
      // the total, so 4 labels give 7 entries.
      String[] result = new String[3+NXBCommand.TypesEnum._sizes.values().size()];
      result[i++] = HORIZONTALDIVIDER;
      for ( Iterator lit = NXBCommand.TypesEnum._sizes.values().iterator();
	    lit.hasNext(); ) {

	String label = (String) lit.next();
	result[i++] = summaryLineFormat.format(new Object[] {_labels.get(label), _noFmt.format(new Object[]{new Integer(((List) _lists.get(label)).size())})});
	}
      result[i++] = HORIZONTALDIVIDER;
      result[i++] = summaryTotalFormat.format(new Object[]{_noFmt.format(new Object[]{new Integer(_actorCount)})});

      return result;
      }

    /**
     * Empties the lists but leaves _actorCount as it is, so the total keeps counting across a
     * clear.
     */
    public void clear() {

      for ( Iterator lit = _lists.values().iterator();
	    lit.hasNext(); ) {
	List l = (List) lit.next();
	l.clear();
	}
      }

    public void visitActorControlBlock(ActorControlBlock acb) {

      if ( _comparator.compare(acb, acb) != 0 ) return;

      // Incremented only for blocks that pass the filter, so until clear() the total equals the
      // sum of the list sizes.
      _actorCount++;
      // Below, the main type is mapped to its label through _sizes, and that label selects the
      // list that receives the block.
      _logger.eibTrace(acb.toString(_noFmt, _addrFmt));

      ((List) _lists.get(NXBCommand.TypesEnum._sizes.get(acb.getMainType()))).add(acb);
      }
    }

  /**
   * Visits like ListVisitor, but printSummary shows the divider and the count line for the one
   * type given here, with no total; the inherited getSummary still covers every label.
   */
  static public class ListTypeVisitor
    extends ListVisitor {
    
    protected String _type;

    public ListTypeVisitor(KNXApp.MyLogger logger, MessageFormat noFmt, KNXGrpAddress addrFmt, Comparator comparator, String type) {
      super(logger, noFmt, addrFmt, comparator);
      _type = type;
      }
    
    public void printSummary() {
      _logger.eibTrace(HORIZONTALDIVIDER);
      // _type is a key of _sizes, i.e. a main type, and it is turned into its label before both
      // map lookups.
      String label = (String) NXBCommand.TypesEnum._sizes.get(_type);
      _logger.eibTrace(summaryLineFormat.format(new Object[] {_labels.get(label), _noFmt.format(new Object[]{new Integer(((List) _lists.get(label)).size())})}));
      }
    }
  
  static public class ListSumVisitor
    extends ListVisitor {

    public ListSumVisitor(KNXApp.MyLogger logger, MessageFormat noFmt, KNXGrpAddress addrFmt) {
      super(logger, noFmt, addrFmt);
      }

    /**
     * Skips the filter and the per-block trace, so every visited block is counted and filed, and
     * only the summary produces output.
     */
    public void visitActorControlBlock(ActorControlBlock acb) {
      _actorCount++; // all of them will be listed...
      ((List) _lists.get(NXBCommand.TypesEnum._sizes.get(acb.getMainType()))).add(acb);
      }
    }

  /**
   * Logs one line for each block polled by a block that passes the filter; _actorCount counts
   * these links, and the per-label lists stay empty.
   */
  static public class ListPollVisitor
    extends ListVisitor {

    /**
     * Arguments: source number, source address, polled number, polled address.
     */
    static protected MessageFormat pollFmt = new MessageFormat("#{0} ({1}) polls #{2} ({3})");

    public ListPollVisitor(KNXApp.MyLogger logger, MessageFormat noFmt, KNXGrpAddress addrFmt, Comparator comparator) {
      super(logger, noFmt, addrFmt, comparator);
      }

    public void visitActorControlBlock(ActorControlBlock acb) {

      if ( _comparator.compare(acb, acb) != 0 ) return;
      
      for ( Iterator pt = acb.polls();
	    pt.hasNext(); ) {

	ActorControlBlock t = (ActorControlBlock) pt.next();
	_logger.eibTrace(pollFmt.format(new Object[] {
	      _noFmt.format(new Object[]{acb.getActorNo()}), _addrFmt.toString(acb.getAddress().intValue()),
	      _noFmt.format(new Object[]{t.getActorNo()}), _addrFmt.toString(t.getAddress().intValue())}));
	_actorCount++;
	}
      }

    public void printSummary() {
      _logger.eibTrace(HORIZONTALDIVIDER);
      _logger.eibTrace(summaryTotalFormat.format(new Object[]{_noFmt.format(new Object[]{new Integer(_actorCount)})}));
      }
    }

  /**
   * Counts poll links like ListPollVisitor but logs nothing per block, so it needs no address
   * format and passes null.
   */
  static public class ListPollSumVisitor
    extends ListVisitor {

    public ListPollSumVisitor(KNXApp.MyLogger logger, MessageFormat noFmt, Comparator comparator) {
      super(logger, noFmt, null, comparator);
      }

    public void visitActorControlBlock(ActorControlBlock acb) {

      if ( _comparator.compare(acb, acb) != 0 ) return;

      for ( Iterator pt = acb.polls();
	    pt.hasNext(); ) {

	_actorCount++;
	// Advances the iterator; without it hasNext() would stay true and the loop would never end.
	pt.next();
	}
      }

    public void printSummary() {
      _logger.eibTrace(HORIZONTALDIVIDER);
      _logger.eibTrace(pollsummaryTotalFormat.format(new Object[]{_noFmt.format(new Object[]{new Integer(_actorCount)})}));
      }

    /**
     * Returns two entries only, the divider and the poll-trigger total, with no per-label lines.
     */
    public String[] getSummary() {
    
      int i = 0;
      String[] result = new String[2];
      result[i++] = HORIZONTALDIVIDER;
      result[i++] = pollsummaryTotalFormat.format(new Object[]{_noFmt.format(new Object[]{new Integer(_actorCount)})});
      
      return result;
      }
    }

  /**
   * Same as ListPollVisitor but walks updates(), logging a "binds" line per updated block and
   * counting those links.
   */
  static public class ListBindVisitor
    extends ListVisitor {

    static protected MessageFormat bindFmt = new MessageFormat("#{0} ({1}) binds #{2} ({3})");
    
    public ListBindVisitor(KNXApp.MyLogger logger, MessageFormat noFmt, KNXGrpAddress addrFmt, Comparator comparator) {
      super(logger, noFmt, addrFmt, comparator);
      }

    public void visitActorControlBlock(ActorControlBlock acb) {

      if ( _comparator.compare(acb, acb) != 0 ) return;

      for ( Iterator pt = acb.updates();
	    pt.hasNext(); ) {

	ActorControlBlock t = (ActorControlBlock) pt.next();
	_logger.eibTrace(bindFmt.format(new Object[] {
	      _noFmt.format(new Object[]{acb.getActorNo()}), _addrFmt.toString(acb.getAddress().intValue()),
	      _noFmt.format(new Object[]{t.getActorNo()}), _addrFmt.toString(t.getAddress().intValue())}));
	_actorCount++;
	}
      }

    public void printSummary() {
      _logger.eibTrace(HORIZONTALDIVIDER);
      _logger.eibTrace(summaryTotalFormat.format(new Object[]{_noFmt.format(new Object[]{new Integer(_actorCount)})}));
      }
    }

  /**
   * Counts update links of filtered blocks without any per-block output, hence the null address
   * format.
   */
  static public class ListBindSumVisitor
    extends ListVisitor {

    public ListBindSumVisitor(KNXApp.MyLogger logger, MessageFormat noFmt, Comparator comparator) {
      super(logger, noFmt, null, comparator);
      }

    public void visitActorControlBlock(ActorControlBlock acb) {

      if ( _comparator.compare(acb, acb) != 0 ) return;
      
      for ( Iterator pt = acb.updates();
	    pt.hasNext(); ) {

	_actorCount++;
	// Moves the iterator on; otherwise the loop repeats forever.
	pt.next();
	}
      }

    public void printSummary() {
      _logger.eibTrace(HORIZONTALDIVIDER);
      _logger.eibTrace(bindsummaryTotalFormat.format(new Object[]{_noFmt.format(new Object[]{new Integer(_actorCount)})}));
      }

    public String[] getSummary() {
    
      int i = 0;
      String[] result = new String[2];
      result[i++] = HORIZONTALDIVIDER;
      result[i++] = bindsummaryTotalFormat.format(new Object[]{_noFmt.format(new Object[]{new Integer(_actorCount)})});
      
      return result;
      }
    }

  /**
   * Records unused actor numbers from the visited sequence; it applies no filter and expects
   * blocks in increasing actor number order.
   */
  static public class ListGapsVisitor
    extends NXBVisitor {

    protected List gaps = new ArrayList();

    protected Integer no = new Integer(0);
    /**
     * The last actor number seen; starting at 0 means a first block numbered other than 1 reports
     * a gap starting at 1.
     */
    protected int prev = 0;

    protected MessageFormat _noFmt;

    public ListGapsVisitor(KNXApp.MyLogger logger, MessageFormat noFmt) {
      _logger = logger;
      _noFmt = noFmt;
      }
    
    public void visitActorControlBlock(ActorControlBlock acb) {
	
      no = acb.getActorNo();
	
      // A jump records a range from prev+1: prev 3 and no 7 give [4, 6], prev 3 and no 5 give [4].
      // A repeated or smaller number also differs from prev+1 and records a range too.
      if ( no.intValue() != prev + 1 ) {
	  
	List range = new ArrayList();
	gaps.add(range);
	  
	range.add(new Integer(prev + 1));
	  
	// An end is stored only when more than one number is missing, which is how printSummary tells
	// a single number from a span.
	if ( prev + 1 + 1 != no.intValue() ) range.add(new Integer(no.intValue() - 1));
	}
      
      // Numbers above the last visited block are never reported as free.
      prev = no.intValue();
      }

    /**
     * Prints one line per recorded range, either a single number or "first ..last".
     */
    public void printSummary() {

      for ( Iterator it = gaps.iterator();
	    it.hasNext(); ) {

	List range = (List) it.next();

	if ( range.size() == 1 ) {
	  _logger.eibTrace(new StringBuffer().append("free AMX No. : ")
			.append(_noFmt.format(new Object[]{range.get(0)})).toString());
	  }
	else if ( range.size() == 2 ) {
	  _logger.eibTrace(new StringBuffer().append("free AMX No. : ")
			.append(_noFmt.format(new Object[]{range.get(0)})).append(" ..").append(_noFmt.format(new Object[]{range.get(1)})).toString());
	  }
	}
      }

    /**
     * Returns to the starting state, so the next walk again expects 1 first.
     */
    public void clear() {

      for ( Iterator it = gaps.iterator();
	    it.hasNext(); ) {
	List range = (List) it.next();
	range.clear();
	}
    
      gaps.clear();
      prev = 0;
      }
    }

  /**
   * Pushes each block's current value to the master connection: channel blocks as on or off, level
   * blocks as their integer value.
   */
  static public class RefreshVisitor
    extends NXBVisitor {

    protected KNXApp.ObservableConnectionWithChannelsAndLevels _master;

    public RefreshVisitor(KNXApp.MyLogger logger, KNXApp.ObservableConnectionWithChannelsAndLevels master) {
      _logger = logger;
      _master = master;
      }
          
    public void visitActorControlBlock(ActorControlBlock acb) {

      try {

        // Any nonzero integer value switches the channel on, and 0 switches it off.
        if ( acb.isChannel() ) _master.setChannel(acb.getChannel(), acb.longValue().intValue()!=0? true : false);

        }
      catch (ArithmeticException aexc) {
        _logger.warn(NXBCommand.Error.noChConversionFmt.format(new Object[] {acb.dptHexString()}));
        }

      // This is a separate try, so a channel conversion that throws still lets the level step run.
      try {
        if ( acb.isLevel() ) _master.setLevel(acb.getLevel(), acb.longValue().intValue());
        }
      catch (ArithmeticException aexc) {
        _logger.warn(NXBCommand.Error.noLvConversionFmt.format(new Object[] {acb.dptHexString()}));
        }
      }
    }

}
