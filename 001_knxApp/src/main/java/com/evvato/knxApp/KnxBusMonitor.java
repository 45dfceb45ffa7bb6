package com.evvato.knxApp;

import com.evvato.wolverine.util.GPIO;
import com.evvato.wolverine.util.LED;

import java.util.Observable;
import java.util.Timer;
import java.util.TimerTask;

class KnxBusMonitor extends Observable {
    // Constants for the default constructor
    //
    public static final long DEFAULTPERIODINMILLISECONDS = 100;

    public static final int DEFAULTKNXSTATUSREGISTER = 2;

    public static final int DEFAULTLIGHTID = 2;

    // Public API should define default constructor.
    //
    public KnxBusMonitor(LED ledService, GPIO gpioService) {
        this(ledService, DEFAULTLIGHTID, gpioService, DEFAULTKNXSTATUSREGISTER,
                DEFAULTPERIODINMILLISECONDS);
    }

    public KnxBusMonitor(LED ledService, GPIO gpioService, long period) {
        this(ledService, DEFAULTLIGHTID, gpioService, DEFAULTKNXSTATUSREGISTER,
                period);
    }

    public KnxBusMonitor(LED ledService, int lightId, GPIO gpioService,
            int knxNetworkStatusRegister, long period) {
        _ledService = ledService;
        _lightId = lightId;
        _gpioService = gpioService;
        _knxNetworkStatusRegister = knxNetworkStatusRegister;
        _period = period;
    }

    private KnxBusMonitor() {
    }

    // State changes are sent to the Observers using this class
    //
    public abstract class Event {

        public String toString() {
            return this.getClass().getName();
        }

    }

    // Event to send when association with KNX network is made
    //
    public class ConnectEvent extends Event {

    }

    // Event to send when association with KNX network is lost
    //
    public class DisconnectEvent extends Event {

    }

    // Indications delivered to the current State by the timer task.
    //
    protected interface IKnxBusMonitor {

        // Called when the event dispatcher detects the connection
        // to the KNX bus has been changed from disconnected to connected.
        //
        public void connectIndication();

        // Called when the event dispatcher detects the connection
        // to the KNX bus has been changed from connected to disconnected.
        //
        public void disconnectIndication();
    }

    protected abstract class State implements IKnxBusMonitor {
        public void changeState(final State nextState) throws UnsupportedOperationException {
            _state = nextState;
            setChanged();
            notifyObservers((_state == _connected) ? _connectEvent : _disconnectEvent);
        }

        public String toString() {
            return this.getClass().getName();
        }

        protected UnsupportedOperationException unsupportedOperation(final Object[] args) {
            StringBuffer sb = new StringBuffer();
            sb.append("Error ");
            for (int i = 0 ; i < args.length ; i++) {
                sb.append(args[i]);
            }
            return new UnsupportedOperationException(sb.toString());
        }
    }

    protected class UnknownState extends State {

        // In the unknown state the monitor will accept conditions
        // whereby the connection to KNX bus is assumed to be connected,
        // or disconnected, and set change the State appropriately.
        //
        public void connectIndication() {
            _ledService.on(_lightId);
            changeState(_connected);
        }

        public void disconnectIndication() {
            _ledService.off(_lightId);
            changeState(_disconnected);
        }

        public void changeState(final State nextState) throws UnsupportedOperationException {
            if (nextState instanceof ConnectedState || nextState instanceof DisconnectedState) {
                super.changeState(nextState);
            }
            // Otherwise the requested change is invalid.
            // Throw an exception that describes the requested change,
            // and the current state.
            //
            else
                throw unsupportedOperation(new Object[] { this, " change state to ", nextState });
        }

    }

    // In the ConnectedState the monitor will respond to
    // disconnected events. Connected events (repeated ?) are ignored.
    //
    protected class ConnectedState extends State {

        public void connectIndication() {
        }

        public void disconnectIndication() {
            _ledService.off(_lightId);
            changeState(_disconnected);
        }

        public void changeState(final State nextState) throws UnsupportedOperationException {
            if (nextState instanceof DisconnectedState) {
                super.changeState(nextState);
            }
            // Otherwise the requested change is invalid.
            // Throw an exception that describes the requested change,
            // and the current state.
            //
            else
                throw unsupportedOperation(new Object[] { this, " change state to ", nextState });
        }

    }

    // In the DisconnectedState the monitor will respond to
    // connected events. Disconnected events (repeated ?) are ignored.
    //
    protected class DisconnectedState extends State {

        public void connectIndication() {
            _ledService.on(_lightId);
            changeState(_connected);
        }

        public void disconnectIndication() {
        }

        public void changeState(final State nextState) throws UnsupportedOperationException {
            if (nextState instanceof ConnectedState) {
                super.changeState(nextState);
            }
            // Otherwise the requested change is invalid.
            // Throw an exception that describes the requested change,
            // and the current state.
            //
            else
                throw unsupportedOperation(new Object[] { this, " change state to ", nextState });
        }

    }

    protected LED _ledService;

    protected int _lightId;

    protected GPIO _gpioService;

    protected int _knxNetworkStatusRegister;

    protected long _period;

    protected long _delay;

    protected Timer _timer;

    // De-bounce the connection status.
    // 1 bit is one sample. The register should be large
    // enough to sample sufficiently large numbers of samples.
    //
    protected byte _debounceRegister = 1;

    // The number of sequential samples required before classifying
    // the status change as a connect or disconnect change.
    //
    protected int _sequentialSamples = 3;

    protected static final byte NOTUSED = (byte) 0;

    // Used to mask the unused bits of the _debounceRegister
    //
    protected static final byte DONTCAREBITS[] = { NOTUSED, (byte) 0b11111100, (byte) 0b11111000, (byte) 0b11110000,
                                                                         (byte) 0b11100000, (byte) 0b11000000, (byte) 0b10000000 };

    // Used to identify a connect status change is reported by the HAL
    //
    protected static final byte CONNECTBITS[] = { NOTUSED, (byte) 0b11111111, (byte) 0b11111111, (byte) 0b11111111,
                                                                          (byte) 0b11111111, (byte) 0b11111111, (byte) 0b11111111 };

    // Used to identify a disconnect status change is reported by the HAL.
    //
    protected static final byte DISCONNECTBITS[] = { NOTUSED, (byte) 0b11111110, (byte) 0b11111100, (byte) 0b11111000,
                                                                             (byte) 0b11110000, (byte) 0b11100000, (byte) 0b11000000 };

    protected TimerTask _timerTask = new TimerTask() {

                                       public void run() {
                                           // Shift and merge in the latest reported connection status.
                                           //
                                           byte connected = isConnected() ? (byte) 1 : (byte) 0;
                                           _debounceRegister = (byte) (_debounceRegister << 1 | connected | DONTCAREBITS[_sequentialSamples]);

                                           // If the register is filled with 1's then a connection status change is assumed.
                                           //
                                           if (_debounceRegister == CONNECTBITS[_sequentialSamples]) {
                                               _state.connectIndication();
                                           }

                                           // If the register is filled with 0's then a disconnection status change is assumed.
                                           //
                                           else if (_debounceRegister == DISCONNECTBITS[_sequentialSamples]) {
                                               _state.disconnectIndication();
                                           }
                                       }
                                   };

    protected final Event _disconnectEvent = new DisconnectEvent();

    protected final Event _connectEvent = new ConnectEvent();

    protected final State _unknown = new UnknownState();

    protected final State _connected = new ConnectedState();

    protected final State _disconnected = new DisconnectedState();

    protected State _state;

    // The status register reads as off while the bus is connected.
    //
    protected boolean isConnected() {
        return !_gpioService.isOn(_knxNetworkStatusRegister);
    }

    public synchronized void start() {
        if (_timer != null)
            return;
        _state = _unknown;
        _timer = new Timer();
        // A cancelled task cannot be scheduled again, so each start schedules a new one.
        //
        _timer.schedule(new TimerTask() {
            public void run() {
                _timerTask.run();
            }
        }, _delay, _period);
    }

    public synchronized void stop() {
        if (_timer == null)
            return;
        _timer.cancel();
        _timer = null;
    }

}
