/*
 * Builds and runs the gateway. start wires a KNX serial port, or a KNXDisconnection when none
 * opens, a master connection (ICSPMonitor), a command processor, a status reporter and LED
 * observers. Lines read from KNX pass through a chain of Handler objects linked as Observers, each
 * taking what it matches and passing the rest on. Commands from the master pass through a second
 * such chain. Connection changes are wrapped as Events and queued on EventProcessor threads, whose
 * strategies hand them to the current State. Every thread registers in _threads, and stop sets
 * _stopped and interrupts them in turn.
 */
package com.evvato.knxApp;

import com.evvato.icsp.ICSPDevice;
import com.evvato.log.LogRef;
import com.evvato.phal.PHAL;
import com.evvato.software.common.knx.ActorControlBlock;
import com.evvato.software.common.knx.ControlBlockVisitor;
import com.evvato.software.common.knx.KNXGrpAddress;
import com.evvato.software.common.knx.NXBCommand;
import com.evvato.wolverine.util.GPIO;
import com.evvato.wolverine.util.LED;

import gnu.io.CommPortIdentifier;
import gnu.io.SerialPort;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;
import java.util.Set;
import java.util.Timer;
import java.util.TreeMap;
import java.util.Vector;

import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;

/**
 * The KNX gateway: joins the KNX interface (or KNXDisconnection without one), the master
 * connection, the command processor, the status reporter, the LEDs and the web pages. Its
 * handlers, strategies and observers are classes of this package, created here by name.
 */
public class KNXApp
{
	/**
	 * Classpath resource of default device properties; MyMxProperty also drops the leading slash
	 * to name its data file.
	 */
	static final String DEVICEPROPS = "/deviceProps.txt";
	/**
	 * Milliseconds, as Timer.schedule takes them: first status report after 5000 ms, then every
	 * 300000 ms.
	 */
	static final long REPORTDELAY = 5000, REPORTPERIOD = 300000;
	/**
	 * DVGPERIOD spaces the polls made in DisconnectedState; REATTACHTIMEOUT is how long
	 * ReattachState waits before its fallback task runs.
	 */
	static final long DVGPERIOD = 3000, REATTACHTIMEOUT = 20000;
	/**
	 * With RESETCOUNTDOWN 5 and the compare-then-decrement in DisconnectedPollTask, six DVG polls
	 * are sent (5 down to 0), then GCI on every later tick.
	 */
	static final int RESETCOUNTDOWN = 5, FLASHERLIGHT = 3;

	/**
	 * A number subformat with no grouping separators, so actor numbers print as plain digits.
	 */
	static final MessageFormat noFmt = new MessageFormat("{0,number,##########}");
	/**
	 * Shared group-address format handed to every KNX visitor.
	 */
	static KNXGrpAddress addrFmt = new KNXGrpAddress.KNX3Level();
	static final MessageFormat[] nosFmt = new MessageFormat[20];
	/**
	 * Static and last-written-wins: set by SerialMonitor.version, read when OnlineState builds its
	 * status lines.
	 */
	static KNXCommand.DVGResult _dvgResult;

	static
	{
		// nosFmt[n] pads a number to n digits, so figures of one report share one width
		String pattern = "";
		for (int i = 0; i < nosFmt.length; i++)
		{
			// Index 0 gets "0" and the pattern grows after use, so nosFmt[1] is also "0" and
			// nosFmt[3] is "000", formatting 7 as 007.
			nosFmt[i] = new MessageFormat("{0,number," + (i == 0 ? "0" : pattern) + "}");
			pattern += "0";
		}
	}

	final BundleContext context;
	MyLogger logger;
	LED led;
	GPIO gpio;
	PHAL phal;
	EventProcessor _eventProcessor;
	State _state;
	ObservableConnectionWithChannelsAndLevels dummyMaster;
	NXBClient _nxbClient;
	NXBCmdProcessor _NXBCmdProcessor;
	KNXSerialPort _knxConnection;
	SerialMonitor _serialMonitor;
	ICSPMonitor _icspMonitor;
	StatusReporter _statusReporter;
	Flasher _flasher;
	KnxBusMonitor _busMonitor;
	NXBServlet m_servlet;
	/**
	 * Every EventProcessor and Loop adds itself here on construction, so stop can interrupt them
	 * all.
	 */
	final Vector _threads = new Vector();
	/**
	 * Volatile because Loop threads read it on each pass while stop writes it from another thread.
	 */
	volatile boolean _stopped;

	public KNXApp(BundleContext context)
	{
		this.context = context;
	}

	/**
	 * Builds every part and sets it going: the KNX side on the serial port named by the framework
	 * property knx.serial.port, or on a KNXDisconnection when it cannot be opened.
	 */
	public void start()
	{
		LogRef logRef = new LogRef(context);
		// MyLogger's own level starts at 0, so all its do* checks are false until debugOn.
		logRef.setLogLevel(3);
		logger = new MyLogger(logRef);
		led = (LED) service(LED.class.getName());
		gpio = (GPIO) service(GPIO.class.getName());
		phal = (PHAL) service(PHAL.class.getName());

		// The state is set before the processor thread starts, so AppEventStrategy always finds a
		// state to call.
		_eventProcessor = new AppEventProcessor(this, "KNXApp", new AppEventStrategy(this));
		_state = new RunningState();
		_eventProcessor.start();
		// Must precede NXBClient, whose field initializer copies dummyMaster as the first master.
		dummyMaster = new DummyMaster(this);
		_nxbClient = new NXBClient();
		_NXBCmdProcessor = new NXBCmdProcessor(this);
		// One observer serves both monitors, turning their notifications into events on the app
		// processor.
		Observer connections = new ConnectionObserver(this);

		String portName = context.getProperty("knx.serial.port");
		try
		{
			// Any failure to open or configure the port lands in the catch; only a real port gets
			// a SerialMonitor.
			KNXSerialPort port = new KNXSerialPort(portName);
			_knxConnection = port;
			_serialMonitor = new SerialMonitor(port);
			_serialMonitor.addObserver(connections);
		}
		catch (Exception e)
		{
			logger.error("KNX interface " + portName + " not opened (" + e + "), running on KNXDisconnection");
			try
			{
				_knxConnection = new KNXDisconnection();
			}
			catch (IOException ioe)
			{
				logger.error("KNXDisconnection: " + ioe);
			}
		}
		_knxConnection.start();
		// Without a SerialMonitor no DVG polling runs, so RunningState never marks KNX online.
		if (_serialMonitor != null) _serialMonitor.start();

		_icspMonitor = new ICSPMonitor();
		_icspMonitor.addObserver(connections);
		// The ICSP monitor's constructor already started its queue and blinker loops; start only
		// attaches to the master.
		_icspMonitor.start();

		_statusReporter = new StatusReporter();
		_statusReporter.start();

		// A single LEDObserver logs for both the flasher and the bus monitor.
		Observer ledEvents = new LEDObserver();
		_flasher = new Flasher(led, FLASHERLIGHT);
		_flasher.addObserver(ledEvents);
		_flasher.start();
		_busMonitor = new KnxBusMonitor(led, gpio);
		_busMonitor.addObserver(ledEvents);
		_busMonitor.start();

		try
		{
			// On failure m_servlet stays null, which stop checks before stopping it.
			m_servlet = new NXBServlet(new ServletInterface(), logRef, context, phal);
		}
		catch (BundleException e)
		{
			logger.error("NXBServlet not started: " + e);
		}
	}

	/**
	 * Stops every part that start set going: the web pages, the LEDs, the timers, both
	 * connections and the threads.
	 */
	public void stop() throws BundleException
	{
		// Set first so Loop threads leave after their current pass; the later interrupts wake
		// threads that are waiting.
		_stopped = true;
		if (m_servlet != null) m_servlet.stop(context);
		_busMonitor.stop();
		_flasher.stop();
		_statusReporter._timer.cancel();
		// Only a ReattachState owns a pending fallback timer, so only that state's timer is
		// cancelled.
		if (_icspMonitor._state instanceof ICSPMonitor.ReattachState) ((ICSPMonitor.ReattachState) _icspMonitor._state)._timer.cancel();
		_icspMonitor.stop();
		// The DisconnectedState timer keeps polling until cancelled, so it is stopped before the
		// port closes.
		if (_serialMonitor != null && _serialMonitor._state instanceof SerialMonitor.DisconnectedState) ((SerialMonitor.DisconnectedState) _serialMonitor._state)._timer.cancel();
		_knxConnection.stop();
		for (int i = 0; i < _threads.size(); i++) ((Thread) _threads.get(i)).interrupt();
	}

	Object service(String name)
	{
		return context.getService(context.getServiceReference(name));
	}

	String getAppVersion()
	{
		return context.getBundle().getVersion().toString();
	}

	/*************************************************************************
	 * Events, states and the threads that carry them
	 */
	abstract class Event
	{
		public String toString()
		{
			// Keeps the text after the first '$', e.g. ...KNXApp$KNXVersionEvent gives
			// KNXVersionEvent; State uses the last '$' so nested states print bare.
			return getClass().getName().substring(getClass().getName().indexOf('$') + 1);
		}
	}

	class KNXVersionEvent extends Event
	{
		final KNXCommand.DVGResult _result;

		KNXVersionEvent(KNXCommand.DVGResult result)
		{
			_result = result;
		}
	}

	class KNXConnectionEvent extends Event
	{
		final ObservableConnection _connection;

		KNXConnectionEvent(ObservableConnection connection)
		{
			_connection = connection;
		}
	}

	class ICSPReattachEvent extends Event
	{
		final MyMxProperty props;

		ICSPReattachEvent(MyMxProperty props)
		{
			this.props = props;
		}
	}

	class ICSPChannelOnEvent extends Event
	{
		final int _channel;

		ICSPChannelOnEvent(int channel)
		{
			_channel = channel;
		}

		int getChannel() { return _channel; }

		public String toString() { return "ON " + _channel; }
	}

	class ICSPChannelOffEvent extends Event
	{
		final int _channel;

		ICSPChannelOffEvent(int channel)
		{
			_channel = channel;
		}

		int getChannel() { return _channel; }

		public String toString() { return "OFF " + _channel; }
	}

	class ICSPLevelEvent extends Event
	{
		final int _channel, _level;

		ICSPLevelEvent(int channel, int level)
		{
			_channel = channel;
			_level = level;
		}

		int getChannel() { return _channel; }

		int getLevel() { return _level; }

		public String toString() { return "LEVEL " + _channel + " " + _level; }
	}

	/**
	 * A state handles the events of its owner and keeps the owner's status lines.
	 */
	abstract class State
	{
		/**
		 * Empty by default; subclasses fill it with the lines the status report shows.
		 */
		String[] _statusMsg = new String[0];

		void handleEvent(Event e) { }

		public String toString()
		{
			return getClass().getName().substring(getClass().getName().lastIndexOf('$') + 1);
		}
	}

	/**
	 * The app's own state: joins each connection that comes online to the client.
	 */
	class RunningState extends State
	{
		RunningState()
		{
			// Index 1 is rewritten for the KNX side and index 2 for the master side by
			// handleEvent.
			_statusMsg = new String[] { "Version " + getAppVersion(), "KNX connection not online", "Master connection offline" };
		}

		void handleEvent(Event e)
		{
			if (e instanceof KNXVersionEvent)
			{
				logger.info("KNX interface version " + ((KNXVersionEvent) e)._result);
			}
			else if (e instanceof KNXConnectionEvent)
			{
				// ICSPMonitor.change notifies with itself, so the monitor as connection means a
				// master change; anything else came from SerialMonitor going online.
				if (((KNXConnectionEvent) e)._connection == _icspMonitor)
				{
					boolean online = _icspMonitor._state instanceof ICSPMonitor.OnlineState;
					// Offline falls back to dummyMaster, so master calls are logged instead of
					// sent.
					_nxbClient._masterConnection = online ? (ObservableConnectionWithChannelsAndLevels) _icspMonitor : dummyMaster;
					_statusMsg[2] = "Master connection " + (online ? "online" : "offline");
					if (online) _nxbClient.accept(new NXBVisitor.RefreshVisitor(logger, _icspMonitor));
				}
				else
				{
					_statusMsg[1] = "KNX connection online";
					// The KNX branch only ever marks online, since SerialMonitor notifies the port
					// only on leaving DisconnectedState.
					_nxbClient.accept(new NXBVisitor.StartPollVisitor(_knxConnection));
				}
			}
		}
	}

	interface EventStrategy
	{
		void handleEvent(Object obj);
	}

	/**
	 * A thread that hands each queued object to its strategy, one at a time.
	 */
	abstract class EventProcessor extends Thread
	{
		final EventStrategy _strategy;
		final Vector _queue = new Vector();
		/**
		 * The semaphore count equals the number of queued objects, so each P is matched by one
		 * remove(0).
		 */
		final Semaphore _sem = new Semaphore();

		EventProcessor(String name, EventStrategy strategy)
		{
			super(name);
			setDaemon(true);
			_strategy = strategy;
			_threads.add(this);
		}

		/**
		 * Queued before V, so the thread woken by V always finds the object.
		 */
		void add(Object obj)
		{
			_queue.add(obj);
			_sem.V();
		}

		public void run()
		{
			while (!isInterrupted())
			{
				try
				{
					// An interrupt while waiting ends the thread; an interrupt between waits ends
					// it at the next loop test.
					_sem.P();
				}
				catch (InterruptedException e)
				{
					return;
				}
				try
				{
					_strategy.handleEvent(_queue.remove(0));
				}
				catch (RuntimeException e)
				{
					// A strategy's RuntimeException is logged and the loop goes on, so one bad
					// object does not stop the thread.
					logger.error(getName() + " " + e);
				}
			}
		}
	}

	class Semaphore
	{
		int _count;

		/**
		 * Counting semaphore: P blocks while the count is 0 and then takes one; V adds one and
		 * wakes a single waiter.
		 */
		synchronized void P() throws InterruptedException
		{
			while (_count == 0) wait();
			_count--;
		}

		synchronized void V()
		{
			_count++;
			notify();
		}
	}

	/**
	 * A link of a chain of responsibility: handles what it is for, hands the rest on to its
	 * observers, the next links.
	 */
	abstract class Handler extends Observable implements Observer
	{
		public void update(Observable o, Object arg)
		{
			// A matched object stops here; an unmatched one goes to the observers, the next links.
			// setChanged is needed because Observable notifies only when marked changed. With no
			// observer, an unmatched object is dropped.
			if (isHandler(arg))
			{
				handle(arg);
			}
			else
			{
				setChanged();
				notifyObservers(arg);
			}
		}

		protected abstract boolean isHandler(Object obj);

		protected abstract void handle(Object obj);
	}

	interface Reader
	{
		void doRead();
	}

	interface Blinker
	{
		void doBlink();
	}

	/**
	 * Runs a Reader or a Blinker until the app stops.
	 */
	class Loop extends Thread
	{
		final Reader _reader;
		final Blinker _blinker;

		/**
		 * Exactly one of reader and blinker is expected; run uses the reader whenever it is not
		 * null.
		 */
		Loop(String name, Reader reader, Blinker blinker)
		{
			super(name);
			setDaemon(true);
			_reader = reader;
			_blinker = blinker;
			_threads.add(this);
		}

		public void run()
		{
			// _stopped is tested only between passes, so doRead or doBlink must return for stop to
			// take effect.
			while (!_stopped)
			{
				try
				{
					if (_reader != null) _reader.doRead();
					else _blinker.doBlink();
				}
				catch (RuntimeException e)
				{
					logger.error(getName() + " " + e);
				}
			}
		}
	}

	/**
	 * An Observable whose owner may mark it changed.
	 */
	class Notifier extends Observable
	{
		/**
		 * Widens Observable's protected setChanged so owners such as ICSPMonitor can mark and
		 * notify in two steps.
		 */
		public void setChanged()
		{
			super.setChanged();
		}
	}

	/*************************************************************************
	 * Connections
	 */
	interface ObservableConnection
	{
		void start();

		void stop();

		void write(String s);

		void addReadObserver(Observer o);

		int countReadObservers();

		void deleteReadObserver(Observer o);

		void deleteReadObservers();

		void addWriteObserver(Observer o);

		int countWriteObservers();

		void deleteWriteObserver(Observer o);

		void deleteWriteObservers();
	}

	interface ObservableConnectionWithChannelsAndLevels extends ObservableConnection
	{
		void on(int channel);

		void off(int channel);

		void setLevel(int channel, int level);

		void setChannel(int channel, boolean value);
	}

	interface ReaderStrategy
	{
		String doRead() throws IOException;

		void doClose();
	}

	interface WriterStrategy
	{
		void doWrite(String s) throws IOException;

		void doClose();
	}

	/**
	 * Reads lines through its strategy on its own thread and hands each to its observers.
	 */
	class ObservableReader extends Notifier implements Runnable
	{
		final KNXApp app = KNXApp.this;
		final ReaderStrategy _strategy;
		final EventProcessor _processor;

		ObservableReader(String name, ReaderStrategy strategy)
		{
			_strategy = strategy;
			// The processor is created here but started only in start.
			_processor = new ReaderEventProcessor(this, name, new ReaderEventStrategy(this, KNXApp.this), KNXApp.this);
		}

		void start()
		{
			// The processor starts before the read thread, so no read line waits on an unstarted
			// queue.
			_processor.start();
			Thread t = new Thread(this, _processor.getName());
			t.setDaemon(true);
			t.start();
		}

		public void run()
		{
			try
			{
				// Reads until doRead returns null; an IOException is logged and ends this thread,
				// while the processor thread keeps running.
				String s;
				while ((s = _strategy.doRead()) != null) _processor.add(s);
			}
			catch (IOException e)
			{
				logger.error(_processor.getName() + " " + e);
			}
		}
	}

	/**
	 * Tells its observers, on its own thread, what was written.
	 */
	class ObservableWriter extends Notifier
	{
		final KNXApp app = KNXApp.this;
		final EventProcessor _processor;

		ObservableWriter(String name)
		{
			_processor = new WriterEventProcessor(this, name, new WriterEventStrategy(this, KNXApp.this), KNXApp.this);
			// Unlike ObservableReader, its processor starts at once, so written can be called
			// straight after construction.
			_processor.start();
		}

		void written(String s)
		{
			// Observers hear of a write on this processor's thread, not on the writing thread.
			_processor.add(s);
		}
	}

	/**
	 * The KNX interface on a serial port: lines read go through the indication chain, lines
	 * written are queued to the TelegramWriter, control lines first.
	 */
	class KNXSerialPort implements ObservableConnection
	{
		/**
		 * Keys of the two write queues; the order of TelegramWriter's TreeMap comes from
		 * PriorityComparator.
		 */
		static final int CONTROL = 2, TELEGRAM = 1;

		final KNXApp app = KNXApp.this;
		/**
		 * Links in chain order; getLast is where SerialMonitor attaches and where DVGResultHandler
		 * reports.
		 */
		final LinkedList<Handler> _knxIndicationChainOfResponsibility = new LinkedList<Handler>();
		String _portName;
		SerialPort _serialPort;
		ObservableReader _reader;
		ObservableWriter _writer;
		WriterStrategy controlWriter;
		TelegramWriter wt;
		/**
		 * Pause in ms after each telegram; ErrorHandler grows it by half on code $0010.
		 */
		long _cmdInterval = 100;
		/**
		 * Multiplier of the extra pause after a TRS line, e.g. 100 ms interval and delay 1 give
		 * 200 ms.
		 */
		int _pollDelay = 1;
		/**
		 * "debug" makes TelegramWriter log each line it writes.
		 */
		String _logLevel = "info";

		KNXSerialPort(String portName) throws Exception
		{
			_portName = portName;
			// Opened with a 2000 ms ownership timeout and set to 19200 baud, 8 data bits, 1 stop
			// bit, no parity.
			_serialPort = (SerialPort) CommPortIdentifier.getPortIdentifier(portName).open("KNXApp", 2000);
			_serialPort.setSerialPortParams(19200, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
			// init comes first because chain subscribes to the _reader that init creates.
			init(new SerialPortReaderStrategy(this, _serialPort), new StreamWriter(_serialPort.getOutputStream()));
			Handler[] chain = { new TRCHandler(this, app), new TDIHandler(this, app), new TEIHandler(this, app)
				, new TDCHandler(this, app), new TDNHandler(this, app), new TRNHandler(this, app), new DVGResultHandler(this, app)
				, new ErrorHandler(this, app), new GUIHandler(this, app), new SerialPortDefaultHandler(this, app) };
			chain(chain);
			addReadObserver(new SerialPortReadObserver(this));
		}

		/**
		 * Left empty for KNXDisconnection, which calls init and chain itself.
		 */
		KNXSerialPort()
		{
		}

		void init(ReaderStrategy reader, WriterStrategy writer)
		{
			_reader = new ObservableReader("KNXRead", reader);
			_writer = new ObservableWriter("KNXWrite");
			controlWriter = writer;
			wt = new TelegramWriter();
		}

		void chain(Handler[] chain)
		{
			// Needs at least one handler, since chain[0] is subscribed to the reader before the
			// loop.
			_reader.addObserver(chain[0]);
			for (int i = 0; i < chain.length; i++)
			{
				// Links each handler to the next, so the chain runs in array order.
				if (i > 0) chain[i - 1].addObserver(chain[i]);
				_knxIndicationChainOfResponsibility.add(chain[i]);
			}
		}

		public void start()
		{
			_reader.start();
			wt.start();
		}

		public void stop()
		{
			// Interrupting the writer first keeps it from writing to the stream closed next.
			wt.interrupt();
			controlWriter.doClose();
			// a read in progress holds the port until its line comes: closed on a thread of its own
			Thread t = new Thread(() -> { if (_serialPort != null) _serialPort.close(); _reader._strategy.doClose(); }, "KNXClose");
			t.setDaemon(true);
			t.start();
		}

		public void write(String s)
		{
			// DVG, DTS and GCI lines go to the CONTROL queue; every other line goes to TELEGRAM.
			boolean control = KNXCommand.DVG.match(s) || KNXCommand.DTS.match(s) || KNXCommand.GCI.match(s);
			wt.put(control ? CONTROL : TELEGRAM, s);
		}

		void write(KNXCommand cmd)
		{
			write(cmd.toString());
		}

		long getCmdInterval() { return _cmdInterval; }

		void setCmdInterval(long interval) { _cmdInterval = interval; }

		int getPollDelay() { return _pollDelay; }

		void setPollDelay(int pollDelay) { _pollDelay = pollDelay; }

		void setLogLevel(String level) { _logLevel = level; }

		public void addReadObserver(Observer o) { _reader.addObserver(o); }

		public int countReadObservers() { return _reader.countObservers(); }

		public void deleteReadObserver(Observer o) { _reader.deleteObserver(o); }

		public void deleteReadObservers() { _reader.deleteObservers(); }

		public void addWriteObserver(Observer o) { _writer.addObserver(o); }

		public int countWriteObservers() { return _writer.countObservers(); }

		public void deleteWriteObserver(Observer o) { _writer.deleteObserver(o); }

		public void deleteWriteObservers() { _writer.deleteObservers(); }

		public String toString()
		{
			return "KNXSerialPort " + _portName;
		}

		/**
		 * Writes the queued lines, highest priority first; after a telegram it waits the send
		 * interval, and after a poll request (trs) the poll delay on top of it.
		 */
		class TelegramWriter extends Thread
		{
			/**
			 * Only the two keys added in the constructor exist, and write passes only those two
			 * priorities.
			 */
			final TreeMap _queues = new TreeMap(new PriorityComparator(this));
			final Semaphore _sem = new Semaphore();
			WriterStrategy _current;

			TelegramWriter()
			{
				super("TelegramWriter");
				setDaemon(true);
				_queues.put(new Integer(CONTROL), new LinkedList());
				_queues.put(new Integer(TELEGRAM), new LinkedList());
			}

			WriterStrategy getWriter() { return _current; }

			/**
			 * Synchronized with take, so a line is never added while a queue is being scanned.
			 */
			synchronized void put(int priority, String s)
			{
				((LinkedList) _queues.get(new Integer(priority))).add(s);
				_sem.V();
			}

			synchronized int backlog()
			{
				// Size of the queue that QueueSizeComparator ranks lowest; shown in OnlineState's
				// status.
				return ((LinkedList) Collections.min(_queues.values(), new QueueSizeComparator(this))).size();
			}

			synchronized String take()
			{
				Iterator iter = _queues.entrySet().iterator();
				while (iter.hasNext())
				{
					Map.Entry entry = (Map.Entry) iter.next();
					LinkedList queue = (LinkedList) entry.getValue();
					if (!queue.isEmpty())
					{
						// Marks control lines with controlWriter and telegrams with null; run
						// pauses only after telegrams.
						_current = ((Integer) entry.getKey()).intValue() == CONTROL ? controlWriter : null;
						return (String) queue.removeFirst();
					}
				}
				return null;
			}

			public void run()
			{
				try
				{
					while (!isInterrupted())
					{
						// Each P matches one put, so take finds a queued line.
						_sem.P();
						String s = take();
						if ("debug".equals(_logLevel)) logger.debug("KNXWrite " + s);
						try
						{
							controlWriter.doWrite(s);
							// Observers hear only of lines that were written; an IOException skips
							// them and the loop goes on.
							_writer.written(s);
						}
						catch (IOException e)
						{
							logger.error(KNXSerialPort.this + " " + e);
						}
						// E.g. interval 150 and poll delay 2: a TRS line waits 150 + 300 = 450 ms,
						// another telegram 150 ms, a control line none.
						if (_current != controlWriter) Thread.sleep(_cmdInterval + (KNXCommand.TRS.match(s) ? _pollDelay * _cmdInterval : 0));
					}
				}
				catch (InterruptedException e)
				{
					// stopped
				}
			}
		}
	}

	/**
	 * Writes each line, CR LF terminated, to a stream.
	 */
	class StreamWriter implements WriterStrategy
	{
		final OutputStream _out;

		StreamWriter(OutputStream out)
		{
			_out = out;
		}

		public void doWrite(String s) throws IOException
		{
			// Each line gets CR LF, is encoded in the platform charset and is flushed at once.
			_out.write((s + "\r\n").getBytes());
			_out.flush();
		}

		public void doClose()
		{
			// A failed close is ignored, so stop always goes on to close the port.
			try { _out.close(); } catch (IOException e) {}
		}
	}

	/**
	 * The KNX connection when no interface can be opened: what is sent loops back as tdn or trn.
	 */
	class KNXDisconnection extends KNXSerialPort
	{
		final PipedInputStream _in = new PipedInputStream();
		final PipedOutputStream _out;
		final LEDIndicator _indicator;

		KNXDisconnection() throws IOException
		{
			_portName = "disconnected";
			// The output pipe is tied to _in, which StreamReaderStrategy receives through this
			// object.
			_out = new PipedOutputStream(_in);
			init(new StreamReaderStrategy(this), new StreamWriterStrategy(this));
			// TDN and TRN lines are handled; the last handler matches everything, so nothing
			// passes the end.
			chain(new Handler[] { new DisconnectionTDNHandler(this, app), new DisconnectionTRNHandler(this, app), new DisconnectionDefaultHandler(this, app) });
			addReadObserver(new DisconnectionReadObserver(this));
			addWriteObserver(new DisconnectionWriteObserver(this));
			// LED 3 is lit for as long as this connection runs.
			_indicator = new DisconnectionLEDIndicator(this, led, 3, app);
		}

		public void start()
		{
			super.start();
			_indicator.on();
		}

		public void stop()
		{
			super.stop();
			_indicator.off();
		}

		public String toString()
		{
			return "KNXDisconnection";
		}
	}

	class LEDIndicator
	{
		final LED _led;
		final int _value;

		LEDIndicator(LED led, int value)
		{
			_led = led;
			_value = value;
		}

		public void on() { _led.on(_value); }

		public void off() { _led.off(_value); }
	}

	/**
	 * Logs the LED events: bus changes at info level, the rest at debug.
	 */
	class LEDObserver implements Observer
	{
		public void update(Observable o, Object arg)
		{
			// Bus monitor changes always reach the log; other sources only when debug is on.
			if (o instanceof KnxBusMonitor) logger.info("KnxBusMonitor " + arg);
			else if (logger.doDebug()) logger.debug(o + " " + arg);
		}
	}

	/**
	 * Supervises the KNX interface: asks dvg until it answers, with gci after a count-down.
	 */
	class SerialMonitor extends Observable implements Observer
	{
		final KNXApp app = KNXApp.this;
		final KNXSerialPort _knxSerialPort;
		final EventProcessor _processor;
		State _state;
		/**
		 * Shared with DisconnectedPollTask, which reads and decrements it on the timer thread.
		 */
		int _resetCountdown;

		SerialMonitor(KNXSerialPort port)
		{
			_knxSerialPort = port;
			_processor = new SerialMonitorEventProcessor(this, "SerialMonitor", new SerialMonitorEventStrategy(this), app);
			// Receives whatever the last link of the port's chain passes on.
			port._knxIndicationChainOfResponsibility.getLast().addObserver(this);
		}

		void start()
		{
			// The state exists before the processor runs; its constructor starts polling at once,
			// with delay 0.
			_state = new DisconnectedState();
			_processor.start();
		}

		public void update(Observable o, Object arg)
		{
			// DVG results become version events and a DTS becomes the online signal; all else is
			// ignored.
			if (arg instanceof KNXCommand.DVGResult) _processor.add(new KNXVersionEvent((KNXCommand.DVGResult) arg));
			else if (arg instanceof KNXCommand.DTS) _processor.add(new KNXConnectionEvent(_knxSerialPort));
		}

		void version(KNXVersionEvent e)
		{
			// The result is kept statically before observers hear of it, so OnlineState can show
			// it.
			_dvgResult = e._result;
			setChanged();
			notifyObservers(e);
		}

		class DisconnectedState extends State
		{
			final SerialMonitor monitor = SerialMonitor.this;
			final Timer _timer = new Timer(true);

			DisconnectedState()
			{
				_statusMsg = new String[] { _knxSerialPort + " not answering" };
				// Reset each time this state is entered, so each outage starts with DVG polls
				// before GCI.
				_resetCountdown = RESETCOUNTDOWN;
				_timer.schedule(new DisconnectedPollTask(this), 0, DVGPERIOD);
			}

			void handleEvent(Event e)
			{
				if (e instanceof KNXVersionEvent)
				{
					version((KNXVersionEvent) e);
				}
				else if (e instanceof KNXConnectionEvent)
				{
					// A cancelled Timer cannot be reused, so each DisconnectedState makes its own.
					_timer.cancel();
					_state = new OnlineState();
					logger.info(_knxSerialPort + " online");
					setChanged();
					// ConnectionObserver wraps the port in a KNXConnectionEvent, and RunningState
					// then marks KNX online.
					notifyObservers(_knxSerialPort);
				}
			}
		}

		class OnlineState extends State
		{
			OnlineState()
			{
				// The backlog is read once, when the interface comes online.
				_statusMsg = new String[] { _knxSerialPort + " online", "Interface version " + _dvgResult, "Send backlog when online was " + _knxSerialPort.wt.backlog() };
			}

			void handleEvent(Event e)
			{
				if (e instanceof KNXVersionEvent) version((KNXVersionEvent) e);
			}
		}
	}

	/*************************************************************************
	 * Master connection
	 */
	class ICSPMonitor extends Observable implements ObservableConnectionWithChannelsAndLevels, ICSPDevice.Listener
	{
		final KNXApp knxApp = KNXApp.this;
		final Notifier _readers = new Notifier(), _writers = new Notifier();
		final QueueReader _queue;
		final LedBlinker _blinker;
		final Handler _NXBCmdChainOfResponsibility;
		MyMxProperty props = new MyMxProperty(DEVICEPROPS);
		ICSPDevice myDev;
		/**
		 * Starts offline until the device reports online.
		 */
		State _state = new OfflineState();
		boolean _isRemoteLogging;
		int highwater;

		ICSPMonitor()
		{
			KNXApp app = KNXApp.this;
			// ICSPReadDebugHandler comes first, so with ops tracing on it logs each command and
			// passes it on; DefaultHandler closes the chain.
			Handler[] chain = { new ICSPReadDebugHandler(this, app), new ChannelOnHandler(this, app), new ChannelOffHandler(this, app)
				, new LevelHandler(this, app), new AddHandler(this, app), new SetHandler(this, app), new SetDateHandler(this, app)
				, new SetEIS5Handler(this, app), new SetTimeHandler(this, app), new GetHandler(this, app), new GetDateHandler(this, app)
				, new GetEIS5Handler(this, app), new GetTimeHandler(this, app), new PollHandler(this, app), new WhenHandler(this, app)
				, new BindHandler(this, app), new DelHandler(this, app), new VersionHandler(this, app), new AdrHandler(this, app)
				, new ListAllHandler(this, app), new ListTypeHandler(this, app), new ListActorHandler(this, app), new SearchHandler(this, app)
				, new ListActorsHandler(this, app), new ListFlagsHandler(this, app), new ListSumHandler(this, app), new ListGapsHandler(this, app)
				, new DebugOnHandler(this, app), new DebugOffHandler(this, app), new WatchHandler(this, app)
				, new GCIHandler(this, app), new ICSPHandler(this, app), new HelpHandler(this, app)
				, new LogOnHandler(this, app), new LogOffHandler(this, app), new StateHandler(this, app)
				, new StatusHandler(this, app), new PollstartHandler(this, app), new PollDelayHandler(this, app)
				, new SendDelayHandler(this, app), new ListBindHandler(this, app), new ListPollHandler(this, app)
				, new ListSaveHandler(this, app), new ListWatchHandler(this, app), new WatchOffHandler(this, app)
				, new DefaultHandler(this, app) };
			for (int i = 1; i < chain.length; i++) chain[i - 1].addObserver(chain[i]);
			// Commands enter the chain here; links after it are reached only through notification.
			_NXBCmdChainOfResponsibility = chain[0];
			_queue = new QueueReader(this, app);
			_blinker = new LedBlinker(this, app);
			// Both loops start with the monitor, before start attaches to the master.
			new Loop("NXBCommandQ", _queue, null).start();
			new Loop("LedBlinker", null, _blinker).start();
		}

		/**
		 * Attaches to the master named by the device properties.
		 */
		public synchronized void start()
		{
			// Integer.parseInt throws NumberFormatException if a property is missing or not a
			// number, and then no device is made.
			myDev = new ICSPDevice(props.getProperty("master.url"), Integer.parseInt(props.getProperty("master.port"))
				, Integer.parseInt(props.getProperty("device.number")), Integer.parseInt(props.getProperty("icsp.channelcount"))
				, Integer.parseInt(props.getProperty("icsp.levelcount")), this);
			myDev.start();
		}

		public synchronized void stop()
		{
			if (myDev != null) myDev.stop();
			myDev = null;
			// During reattach the state is kept, so the fallback timer stays in charge.
			if (!(_state instanceof ReattachState)) change(new OfflineState());
		}

		void change(State state)
		{
			_state = state;
			// LED 1 is on only while online; notifying with this tells RunningState to switch the
			// master.
			if (state instanceof OnlineState) led.on(1);
			else led.off(1);
			logger.info("Master connection " + state);
			setChanged();
			notifyObservers(this);
		}

		public synchronized void online()
		{
			// A reattach that reaches online cancels the fallback and saves the monitor's
			// properties.
			if (_state instanceof ReattachState) ((ReattachState) _state).attached();
			change(new OnlineState());
		}

		public synchronized void offline()
		{
			if (!(_state instanceof ReattachState)) change(new OfflineState());
		}

		public void command(String s)
		{
			_readers.setChanged();
			_readers.notifyObservers(s);
			// Read observers hear of the command at once, on the caller's thread; the queue feeds
			// the chain through its Loop.
			_queue.add(s);
			_blinker.blink();
		}

		public void channel(int channel, boolean on)
		{
			_queue.add(on ? (Event) new ICSPChannelOnEvent(channel) : new ICSPChannelOffEvent(channel));
			_blinker.blink();
		}

		public void level(int channel, int value)
		{
			_queue.add(new ICSPLevelEvent(channel, value));
			_blinker.blink();
		}

		public void write(String s)
		{
			// A local copy, so a stop that clears myDev between the check and the send does not
			// affect this write.
			ICSPDevice dev = myDev;
			if (dev == null || !(_state instanceof OnlineState))
			{
				if (logger.doDebug()) logger.debug("ICSPMonitor offline, dropped " + s);
				return;
			}
			dev.sendCommand(1, s);
			_writers.setChanged();
			_writers.notifyObservers(s);
			_blinker.blink();
		}

		void trace(String s)
		{
			// Master tracing is sent only while remote logging is on, and only when online.
			if (_isRemoteLogging) write(s);
		}

		public void on(int channel) { setChannel(channel, true); }

		public void off(int channel) { setChannel(channel, false); }

		public void setChannel(int channel, boolean value)
		{
			ICSPDevice dev = myDev;
			if (dev != null) dev.setChannel(channel, value);
		}

		public void setLevel(int channel, int level)
		{
			ICSPDevice dev = myDev;
			if (dev != null) dev.setLevel(channel, level);
		}

		public void addReadObserver(Observer o) { _readers.addObserver(o); }

		public int countReadObservers() { return _readers.countObservers(); }

		public void deleteReadObserver(Observer o) { _readers.deleteObserver(o); }

		public void deleteReadObservers() { _readers.deleteObservers(); }

		public void addWriteObserver(Observer o) { _writers.addObserver(o); }

		public int countWriteObservers() { return _writers.countObservers(); }

		public void deleteWriteObserver(Observer o) { _writers.deleteObserver(o); }

		public void deleteWriteObservers() { _writers.deleteObservers(); }

		public String toString()
		{
			return "ICSPMonitor";
		}

		abstract class ICSPState extends State
		{
			ICSPState(String status)
			{
				// Status lines are built from the properties at the moment the state is made.
				_statusMsg = new String[] { status, "Master " + props.getProperty("master.url") + ":" + props.getProperty("master.port")
					, "Device " + props.getProperty("device.number") + " channels " + props.getProperty("icsp.channelcount")
					+ " levels " + props.getProperty("icsp.levelcount") };
			}

			void handleEvent(Event e)
			{
				// The state is replaced directly, without change, so the LED and observers are not
				// told.
				if (e instanceof ICSPReattachEvent) _state = new ReattachState(((ICSPReattachEvent) e).props);
			}
		}

		class OfflineState extends ICSPState
		{
			OfflineState() { super("Master connection offline"); }
		}

		class OnlineState extends ICSPState
		{
			OnlineState() { super("Master connection online"); }
		}

		/**
		 * Waits for the master to take the new properties; falls back to the old ones when it
		 * does not in time.
		 */
		class ReattachState extends ICSPState
		{
			final ICSPMonitor monitor = ICSPMonitor.this;
			final MyMxProperty props;
			final Timer _timer = new Timer(true);

			ReattachState(MyMxProperty props)
			{
				super("Master connection reattaching");
				this.props = props;
				// If online has not cancelled this within 20000 ms, ReattachFallbackTask runs.
				_timer.schedule(new ReattachFallbackTask(this), REATTACHTIMEOUT);
			}

			void attached()
			{
				_timer.cancel();
				// Saves the monitor's current properties, not this state's props field.
				monitor.props.save();
			}

			/**
			 * Ignores every event, further reattach requests included.
			 */
			void handleEvent(Event e) { }
		}
	}

	/**
	 * The device properties: the bundle's defaults, overlaid by the changes saved in the
	 * bundle's data area.
	 */
	class MyMxProperty extends Properties
	{
		final File _file;
		boolean _dirty;

		MyMxProperty(String name)
		{
			// The data file name is the resource name without its leading slash.
			_file = context.getDataFile(name.substring(1));
			try
			{
				// Defaults load first; the saved file then overrides any key it holds.
				load(KNXApp.class.getResourceAsStream(name));
				if (_file != null && _file.exists())
				{
					InputStream in = new FileInputStream(_file);
					load(in);
					in.close();
				}
			}
			catch (IOException e)
			{
				logger.error("MyMxProperty " + name + " " + e);
			}
		}

		public synchronized Object setProperty(String key, String value)
		{
			_dirty = true;
			return super.setProperty(key, value);
		}

		boolean isDirty()
		{
			return _dirty;
		}

		synchronized void save()
		{
			try
			{
				// Writes the whole table; _dirty clears only when writing succeeds.
				OutputStream out = new FileOutputStream(_file);
				store(out, null);
				out.close();
				_dirty = false;
			}
			catch (IOException e)
			{
				logger.error("MyMxProperty " + _file + " " + e);
			}
		}
	}

	/*************************************************************************
	 * Logging and status
	 */
	class MyLogger
	{
		final LogRef _log;
		/**
		 * 0 means off; doDebug needs 1, doEIBTrace 2, doOpsTrace 3, so level 1988 makes all four
		 * checks true.
		 */
		int _level;

		MyLogger(LogRef log)
		{
			_log = log;
		}

		void error(String s) { _log.error(s); }

		void warn(String s) { _log.warn(s); }

		void info(String s) { _log.info(s); }

		void debug(String s) { _log.debug(s); }

		void eibTrace(String s) { _log.info(s); }

		boolean doDebug() { return _level >= 1; }

		boolean doEIBTrace() { return _level >= 2; }

		boolean doOpsTrace() { return _level >= 3; }

		boolean doKNXTrace() { return _level == 1988; }

		void debugOn(int level)
		{
			_level = level;
			// debugOn sets LogRef level 4, debugOff 3.
			_log.setLogLevel(4);
		}

		void debugOff()
		{
			_level = 0;
			_log.setLogLevel(3);
		}

		public String toString()
		{
			return "debug " + (_level > 0 ? "on, level " + _level : "off");
		}
	}

	/**
	 * Writes the status block to the log on a timer, and traces it to the master on demand.
	 */
	class StatusReporter
	{
		final KNXApp app = KNXApp.this;
		/**
		 * Marker objects queued on the processor; StatusEventStrategy tells the two requests
		 * apart.
		 */
		final Object REPORTNOW = "REPORTNOW", TRACENOW = "TRACENOW";
		final MessageFormat headerfooterfmt = new MessageFormat("-------- Status --------");
		final MessageFormat linefmt = new MessageFormat("   {0}");
		final MessageFormat nxbknxfmt = new MessageFormat("App:    {0}");
		final MessageFormat knxfmt = new MessageFormat("KNX:    {0}");
		final MessageFormat netlinxfmt = new MessageFormat("Master: {0}");
		final MessageFormat loggerfmt = new MessageFormat("Logger: {0}");
		final MessageFormat totalmemfmt = new MessageFormat("Total memory {0}");
		final MessageFormat usedmemfmt = new MessageFormat("Used memory  {0}");
		final MessageFormat freememfmt = new MessageFormat("Free memory  {0}");
		final EventProcessor _eventProcessor = new StatusEventProcessor(this, "StatusReporter", new StatusEventStrategy(this));
		final Timer _timer = new Timer(true);

		void start()
		{
			_eventProcessor.start();
			_timer.schedule(new StatusReportTask(this), REPORTDELAY, REPORTPERIOD);
		}

		void reportNow() { _eventProcessor.add(REPORTNOW); }

		void traceNow() { _eventProcessor.add(TRACENOW); }
	}

	/*************************************************************************
	 * Web pages
	 */
	class ServletInterface
	{
		/**
		 * Reads through the ICSP monitor, so it works only after start has created it.
		 */
		MyMxProperty props() { return _icspMonitor.props; }

		void setNXBDeviceNumber(int number)
		{
			props().setProperty("device.number", String.valueOf(number));
			props().save();
		}

		String getNXBDeviceName() { return props().getProperty("device.name"); }

		String getNXBDeviceNumber() { return props().getProperty("device.number"); }

		String getAppVersion() { return KNXApp.this.getAppVersion(); }

		String getConnectionType() { return props().getProperty("master.type"); }

		String getConnectionMode() { return props().getProperty("master.mode"); }

		String getConnectionUrl() { return props().getProperty("master.url"); }

		String getConnectionSystem() { return props().getProperty("master.system"); }

		String getConnectionNdpUrl() { return props().getProperty("master.ndpurl"); }

		String getConnectionPort() { return props().getProperty("master.port"); }

		String getConnectionUsername() { return props().getProperty("master.username"); }

		/**
		 * Keeps the settings for the next start: 1 when taken, -1 when the port was not sane and
		 * was defaulted.
		 */
		int setMasterConnectionConfig(String port, String type, String mode, String url, String system, String username, String password)
		{
			int result = 1;
			try
			{
				// E.g. "8080" is kept with result 1; "0", "70000", "abc" or null become 1319 with
				// result -1.
				if (Integer.parseInt(port) < 1 || Integer.parseInt(port) > 65535) throw new NumberFormatException(port);
			}
			catch (NumberFormatException e)
			{
				port = "1319";
				result = -1;
			}
			MyMxProperty props = props();
			props.setProperty("master.port", port);
			// Properties rejects null values with NullPointerException, so type and mode must not
			// be null.
			props.setProperty("master.type", type);
			props.setProperty("master.mode", mode);
			props.setProperty("master.url", url == null ? "" : url);
			props.setProperty("master.system", system == null ? "" : system);
			props.setProperty("master.username", username == null ? "" : username);
			// An empty or null password keeps the stored one.
			if (password != null && password.length() > 0) props.setProperty("master.password", password);
			props.save();
			return result;
		}
	}

	/*************************************************************************
	 * The actors
	 */
	/**
	 * The actor table: the control blocks by actor number (in actor order) and by group address,
	 * the count of each type (_types sorted, for binary search), the poll (when) and bind triggers
	 * as sets of actor numbers by actor number, and the connection to the master.
	 */
	class NXBClient
	{
		TreeMap _actors = new TreeMap();
		Hashtable _addresses = new Hashtable();
		/**
		 * Sorted in the constructor so binarySearch works; _counts holds the count for the type at
		 * the same index.
		 */
		String[] _types = (String[]) NXBCommand.TypesEnum._sizes.keySet().toArray( new String[0]);
		int[] _counts = new int[ _types.length];
		Map _pollerSeqMap = new TreeMap();
		Map _updaterSeqMap = new TreeMap();
		boolean _isDirty;
		ObservableConnectionWithChannelsAndLevels _masterConnection = dummyMaster;

		NXBClient()
		{
			Arrays.sort( _types);
		}

		synchronized ActorControlBlock get( Integer actorNo)
		{
			return (ActorControlBlock) _actors.get( actorNo);
		}

		/**
		 * The blocks on a group address, never null.
		 */
		synchronized Vector at( Integer address)
		{
			Vector v = (Vector) _addresses.get( address);
			// An empty result is a new Vector that is not stored, so adding to it changes nothing.
			return v == null ? new Vector() : v;
		}

		/**
		 * Adds the block, replacing the one with the same actor number.
		 */
		synchronized void add( ActorControlBlock acb)
		{
			// Removing first keeps counts and address lists from holding one actor number twice.
			remove( acb.getActorNo());
			_actors.put( acb.getActorNo(), acb);
			Vector v = (Vector) _addresses.get( acb.getAddress());
			if ( v == null) _addresses.put( acb.getAddress(), v = new Vector());
			v.add( acb);
			// The main type must be in _types; otherwise binarySearch is negative and the index
			// throws.
			_counts[ Arrays.binarySearch( _types, acb.getMainType())]++;
			_isDirty = true;
		}

		/**
		 * Removes the block with its bind and poll triggers; null when there is none.
		 */
		synchronized ActorControlBlock remove( Integer actorNo)
		{
			ActorControlBlock acb = (ActorControlBlock) _actors.remove( actorNo);
			if ( acb == null) return null;
			Vector v = (Vector) _addresses.get( acb.getAddress());
			v.remove( acb);
			if ( v.isEmpty()) _addresses.remove( acb.getAddress());
			_counts[ Arrays.binarySearch( _types, acb.getMainType())]--;
			for ( Iterator i = acb.updates(); i.hasNext(); ) ((ActorControlBlock) i.next()).removeUpdater( acb);
			for ( Iterator i = acb.updatedBy(); i.hasNext(); ) ((ActorControlBlock) i.next()).dontUpdate( acb);
			for ( Iterator i = acb.polls(); i.hasNext(); ) ((ActorControlBlock) i.next()).removePoller( acb);
			for ( Iterator i = acb.polledBy(); i.hasNext(); ) ((ActorControlBlock) i.next()).dontPoll( acb);
			Map[] maps = { _updaterSeqMap, _pollerSeqMap};
			for ( int m = 0; m < maps.length; m++)
			{
				maps[m].remove( actorNo);
				// Drops the actor as a key and from every set, removing sets left empty, e.g.
				// {7:{3,9}, 9:{3}} without 3 becomes {7:{9}}.
				for ( Iterator i = maps[m].values().iterator(); i.hasNext(); )
				{
					Set s = (Set) i.next();
					s.remove( actorNo);
					if ( s.isEmpty()) i.remove();
				}
			}
			_isDirty = true;
			return acb;
		}

		/**
		 * A KNX visitor visits the blocks on its destination address (it sends the updates and
		 * polls that follow itself); any other visitor visits every block in actor order and
		 * filters them with its own comparator.
		 */
		synchronized void accept( ControlBlockVisitor v)
		{
			// KNX visitors see only the blocks on their destination address; others see all blocks
			// in ascending actor number.
			Iterator i = v instanceof KNXVisitor ? at( ((KNXVisitor) v).getDestAddr()).iterator() : _actors.values().iterator();
			while ( i.hasNext())
			{
				((ActorControlBlock) i.next()).accept( v);
			}
		}
	}
}
