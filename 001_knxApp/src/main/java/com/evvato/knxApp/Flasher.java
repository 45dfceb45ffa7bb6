/*
 * Blinks one LED on and off at a fixed period and tells observers about each change. start
 * switches the LED off and schedules a Timer whose thread calls signal on the current state. Each
 * signal flips the LED and moves to the opposite state. Each change notifies observers with the
 * matching OnEvent or OffEvent. stop cancels the timer.
 */
package com.evvato.knxApp;

import com.evvato.wolverine.util.LED;

import java.util.Observable;
import java.util.Timer;
import java.util.TimerTask;

class Flasher extends Observable
{
	
	/**
	 * At 1000 ms per toggle, one full on/off cycle takes two seconds.
	 */
	public static final long DEFAULTPERIODINMILLISECONDS = 1000; 
	
	public Flasher(LED ledService,int lightId, long period) {
		
		_ledService = ledService;
		this._lightId = lightId;
		this._period = period;
		// Each event is built once and passed to observers on every change.
		this._onEvent = new OnEvent(this._lightId);
		this._offEvent = new OffEvent(this._lightId);
	}
	
	/**
	 * Creates a flasher with the default period
	 * 
	 * @param ledService
	 * @param lightId
	 */	
	public Flasher(LED ledService, int lightId)
	{
		this(ledService,lightId,DEFAULTPERIODINMILLISECONDS);
	}
	
	//only for internal use
	private Flasher()
	{
		this._onEvent = null;
		this._offEvent = null;
	}	
	
	
	public synchronized void start()
	{
		// A second start while running is ignored, so only one timer ever drives the LED.
		if (this._timer != null) return;
		
		// Forcing the LED and state to off means the first tick turns the LED on.
		this._ledService.off(_lightId);
		this._state = this._off;
		
		this.setChanged();
		notifyObservers(this._state == this._on ? this._onEvent : this._offEvent);
		
		//create the new timer
		_timer = new Timer();
		
		// _delay is never assigned here, so it stays 0 and the first toggle fires at once, then
		// every _period ms on the timer thread.
		_timer.schedule(new TimerTask() {
			public void run() {
				_state.signal();

			}
		}, _delay, _period);
	}
	
	public synchronized void stop()
	{
		
		if (this._timer ==  null) return;
		
		// A cancelled Timer cannot schedule again, so clearing it lets a later start build a new
		// one.
		this._timer.cancel();
		this._timer = null;
		
	}

	protected interface IFlasher
	{
		public void signal();

	}

	protected abstract class State  implements IFlasher
	{
		
		/**
		 * Updates the shared _state and notifies observers; the subclasses check the transition
		 * before calling this.
		 */
		public void changeState(State nextState) throws UnsupportedOperationException {
			_state = nextState;
			setChanged();
			notifyObservers(_state == _on ? _onEvent : _offEvent);
		}
	
		public String toString()
		{
			return this.getClass().getName();
		}
		
		/**
		 * Joins the parts after "Error " with no separators.
		 */
		protected UnsupportedOperationException unsupportedOperation(Object[] what)
		{
			StringBuffer buffer = new StringBuffer();
			
			buffer.append("Error ");
			
			for (int i=0;i< what.length;i++)
			{
				buffer.append(what[i]);
			}
				
			return new UnsupportedOperationException(buffer.toString());
				
		}
	}
	
	protected class OnState extends State
	{
		public void changeState(State nextState) throws UnsupportedOperationException {
			// Only a move to off is allowed from on; anything else throws.
			if (nextState instanceof OffState) super.changeState(nextState);
			else throw unsupportedOperation(new Object[]{this," change state to ",nextState});
		}

		public void signal() 
		{
			_ledService.off(_lightId);
			changeState(_off);	
		}
	}
	
	protected class OffState extends State
	{
		public void changeState(State nextState) throws UnsupportedOperationException {
			if (nextState instanceof OnState) super.changeState(nextState);
			else throw unsupportedOperation(new Object[]{this," change state to ",nextState});
		}

		public void signal()  
		{
			_ledService.on(_lightId);
			changeState(_on);
		}
	}
	
	
	//Events passed to observers
	public abstract class Event
	{
		protected int _lightId; 
		
		public Event(int lightId)
		{
			_lightId = lightId;
		}
		
		private Event()
		{
			
		}
		
		int getLightId()
		{
			return _lightId;
		}
		
		public String toString()
		{
			// No separator is added, giving e.g. "com.evvato.knxApp.Flasher$OnEventlightID=3".
			return new StringBuffer().append(getClass().getName()).append("lightID=").append(_lightId).toString();
		}
	}
	
	public class OnEvent extends Event
	{
		public OnEvent(int lightId)
		{
			super(lightId);
		}
	}
	
	public class OffEvent extends Event
	{
		public OffEvent(int lightId)
		{
			super(lightId);
		}
	}
	
	protected long _period;
	protected long _delay;
	
	protected Timer _timer;
	
	protected LED _ledService;
	protected int _lightId;
	
	/**
	 * Created once per flasher; _state is set to one of these two objects.
	 */
	protected final State _on = new OnState();
	protected final State _off = new OffState();
	
	protected final Event _onEvent;
	protected final Event _offEvent; 
	
	protected State _state;
	
}
