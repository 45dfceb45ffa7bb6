package com.evvato.software.common.knx;

import java.text.MessageFormat;
import java.util.BitSet;

/**
 * The most significant bit of the value is bit _bits-1 and the least significant is bit 0.
 */
public abstract class KNXDataPoint extends BitSet {

	/**
	 * This is the width of the value in bits, and every reader below loops over bits 0 to _bits-1
	 * only.
	 */
	protected int _bits;

	/**
	 * There is one make per input form; an implementation throws UnsupportedOperationException for
	 * a form its type cannot take.
	 */
	public interface Factory {
		KNXDataPoint make();

		public KNXDataPoint make(BitSet initBits);

		public KNXDataPoint make(byte init);

		public KNXDataPoint make(char init);

		public KNXDataPoint make(short init);

		KNXDataPoint make(int init);

		KNXDataPoint make(long init);

		KNXDataPoint make(byte[] init);

		KNXDataPoint make(String init);

		KNXDataPoint make(Object[] init);
	}

	public abstract static class UnsignedKNXDataPoint extends KNXDataPoint {

		public UnsignedKNXDataPoint(int bits) {
			super(bits);
		}

		public UnsignedKNXDataPoint(int bits, BitSet bitSet) {
			super(bits, bitSet);
		}

		public UnsignedKNXDataPoint(int bits, byte init) {
			super(bits, init);
		}

		public UnsignedKNXDataPoint(int bits, char init) {
			super(bits, init);
		}

		public UnsignedKNXDataPoint(int bits, short init) {
			super(bits, init);
		}

		public UnsignedKNXDataPoint(int bits, int init) {
			super(bits, init);
		}

		public UnsignedKNXDataPoint(int bits, long init) {
			super(bits, init);
		}

		public UnsignedKNXDataPoint(int bits, byte[] bytes) {
			super(bits, bytes);
		}

		public UnsignedKNXDataPoint(int bits, String init) {
			super(bits, init);
		}

		// the value is assembled from the highest bit down to bit 0
		protected long JValue() {
			long v = 0;
			// Only bits 0 to _bits-1 are read, and any higher bit in the set is ignored. For
			// example, _bits 2 with bit 1 set and bit 0 clear gives 2.
			for (int i = _bits; i > 0;) {
				v <<= 1;
				v |= get(--i) ? 1 : 0;
			}
			return v;
		}

		/**
		 * An int keeps the lowest 32 bits, so with _bits 32 and bit 31 set the result is negative.
		 */
		protected int IValue() {
			int v = 0;
			for (int i = _bits; i > 0;) {
				v <<= 1;
				v |= get(--i) ? 1 : 0;
			}
			return v;
		}

		protected short SValue() {
			short v = 0;
			for (int i = _bits; i > 0;) {
				v <<= 1;
				v |= get(--i) ? 1 : 0;
			}
			return v;
		}

		/**
		 * The compound operators cast back to byte on every step, so for _bits above 8 the higher
		 * bits are shifted out and only bits 0-7 remain. With bit 7 set the byte is negative even
		 * in this unsigned class.
		 */
		protected byte BValue() {
			byte v = 0;
			for (int i = _bits; i > 0;) {
				v <<= 1;
				v |= get(--i) ? 1 : 0;
			}
			return v;
		}

		protected char CValue() {
			char v = 0;
			for (int i = _bits; i > 0;) {
				v <<= 1;
				v |= get(--i) ? 1 : 0;
			}
			return v;
		}

		protected float FValue() {
			// A float has a 24-bit mantissa, so magnitudes above 16777216 may be rounded.
			return new Long(JValue()).floatValue();
		}

		public String toString(MessageFormat format) {
			// The pattern receives the number as argument {0}, boxed as a Long.
			return format.format(new Object[] { new Long(JValue()) });
		}
	}

	public abstract static class SignedKNXDataPoint extends KNXDataPoint {

		public SignedKNXDataPoint(int bits) {
			super(bits);
		}

		public SignedKNXDataPoint(int bits, BitSet bitSet) {
			super(bits, bitSet);
		}

		public SignedKNXDataPoint(int bits, byte init) {
			super(bits, init);
		}

		public SignedKNXDataPoint(int bits, char init) {
			super(bits, init);
		}

		public SignedKNXDataPoint(int bits, short init) {
			super(bits, init);
		}

		public SignedKNXDataPoint(int bits, int init) {
			super(bits, init);
		}

		public SignedKNXDataPoint(int bits, long init) {
			super(bits, init);
		}

		public SignedKNXDataPoint(int bits, byte[] bytes) {
			super(bits, bytes);
		}

		public SignedKNXDataPoint(int bits, String init) {
			super(bits, init);
		}

		/**
		 * Narrower widths go through IValue, SValue and BValue in turn, and each widening step
		 * treats the top bit of the int, short or byte as the sign. So a negative result comes
		 * only when bit _bits-1 is set and _bits is 8, 16, 32 or 64. With _bits 8 and all bits set
		 * this gives -1; with _bits 4 and all bits set it gives 15.
		 */
		protected long JValue() {
			if (_bits <= 32) {
				return new Integer(IValue()).longValue();
			}
			long v = 0;
			for (int i = _bits; i > 0;) {
				v <<= 1;
				v |= get(--i) ? 1 : 0;
			}
			return v;
		}

		protected int IValue() {
			if (_bits <= 16) {
				return new Short(SValue()).intValue();
			}
			int v = 0;
			for (int i = _bits; i > 0;) {
				v <<= 1;
				v |= get(--i) ? 1 : 0;
			}
			return v;
		}

		protected short SValue() {
			if (_bits <= 8) {
				return new Byte(BValue()).shortValue();
			}
			short v = 0;
			for (int i = _bits; i > 0;) {
				v <<= 1;
				v |= get(--i) ? 1 : 0;
			}
			return v;
		}

		protected byte BValue() {
			byte v = 0;
			for (int i = _bits; i > 0;) {
				v <<= 1;
				v |= get(--i) ? 1 : 0;
			}
			return v;
		}

		/**
		 * A char is an unsigned 16-bit type, so this never yields a negative value even for signed
		 * data points; only bits 0-15 remain.
		 */
		protected char CValue() {
			char v = 0;
			for (int i = _bits; i > 0;) {
				v <<= 1;
				v |= get(--i) ? 1 : 0;
			}
			return v;
		}

		protected float FValue() {
			return new Long(JValue()).floatValue();
		}

		public String toString(MessageFormat format) {
			return format.format(new Object[] { new Long(JValue()) });
		}
	}

	public static class B1 extends UnsignedKNXDataPoint {

		public static final String ID = "1";
		public static final int BITLENGTH = 1;
		public static final int BBIT = 0;

		/**
		 * ZERO and ONE are shared mutable BitSets, and every DPT_* constant below is the same
		 * object as one of them. Setting or clearing a bit on any of these changes all of its
		 * aliases.
		 */
		public static final B1 ZERO = new B1((byte) 0);
		public static final B1 ONE = new B1((byte) 1);

		public B1() {
			super(BITLENGTH);
		}

		public B1(BitSet bitSet) {
			super(BITLENGTH, bitSet);
		}

		public B1(byte init) {
			super(BITLENGTH, init);
		}

		public B1(char init) {
			super(BITLENGTH, init);
		}

		public B1(short init) {
			super(BITLENGTH, init);
		}

		public B1(int init) {
			super(BITLENGTH, init);
		}

		public B1(long init) {
			super(BITLENGTH, init);
		}

		public B1(byte[] bytes) {
			super(BITLENGTH, bytes);
		}

		public B1(String init) {
			super(BITLENGTH, init);
		}

		public B1(boolean init) {
			super(BITLENGTH);
			set(BBIT, init);
		}

		public boolean isb() {
			return get(BBIT);
		}

		public int getb() {
			return get(BBIT) ? 1 : 0;
		}

		public String toString(MessageFormat format) {
			// The pattern receives argument {0} as an Integer of 0 or 1, not a Long as in the
			// parent.
			return format.format(new Object[] { new Integer(getb()) });
		}

		/**
		 * Static methods are not overridden, so calling this through any DPT_* class still returns
		 * a factory that builds plain B1 instances.
		 */
		public static Factory getFactory() {
			return new Factory() {
				public KNXDataPoint make() {
					return new B1();
				}

				public KNXDataPoint make(BitSet initBits) {
					return new B1(initBits);
				}

				public KNXDataPoint make(byte init) {
					return new B1(init);
				}
				
				public KNXDataPoint make(char init) {
					return new B1(init);
				}

				public KNXDataPoint make(short init) {
					return new B1(init);
				}

				public KNXDataPoint make(int init) {
					return new B1(init);
				}

				public KNXDataPoint make(long init) {
					return new B1(init);
				}

				public KNXDataPoint make(byte[] init) {
					return new B1(init);
				}

				public KNXDataPoint make(String init) {
					return new B1(init);
				}

				// No B1 is built from an object array, so callers that go through Factory must
				// expect this exception.
				public KNXDataPoint make(Object[] init) {
					throw new UnsupportedOperationException();
				}
			};
		}
	}

	public static class DPT_Switch extends B1 {

		/**
		 * This hides B1.ID rather than overriding it, so the value read depends on the class named
		 * in the expression, not on the runtime type.
		 */
		public static final String ID = "1.001";
		
		/**
		 * These constants are typed and built as B1, so instanceof DPT_Switch is false for them.
		 */
		public static final B1 OFF = ZERO;		
		public static final B1 ON = ONE;	
		
		public DPT_Switch(BitSet bitSet) {
			super(bitSet);
		}
		
		public boolean isOff() {
			return !super.isb();
		}
		
		public boolean isOn() {
			return super.isb();
		}
	}

	public static class DPT_Bool extends B1 {

		public static final String ID = "1.002";
		
		public static final B1 FALSE = ZERO;		
		public static final B1 TRUE = ONE;	
		
		public DPT_Bool(BitSet bitSet) {
			super(bitSet);
		}
		
		public boolean isFalse() {
			return !super.isb();
		}
		
		public boolean isTrue() {
			return super.isb();
		}
	}

	public static class DPT_Enable extends B1 {

		public static final String ID = "1.003";
		
		public static final B1 DISABLE = ZERO;		
		public static final B1 ENABLE = ONE;	
		
		public DPT_Enable(BitSet bitSet) {
			super(bitSet);
		}
		
		public boolean isDisable() {
			return !super.isb();
		}
		
		public boolean isEnable() {
			return super.isb();
		}
	}

	public static class DPT_Ramp extends B1 {

		public static final String ID = "1.004";
		
		public static final B1 NORAMP = ZERO;		
		public static final B1 RAMP = ONE;	
		
		public DPT_Ramp(BitSet bitSet) {
			super(bitSet);
		}
		
		public boolean isNoRamp() {
			return !super.isb();
		}
		
		public boolean isRamp() {
			return super.isb();
		}
	}

	public static class DPT_Alarm extends B1 {

		public static final String ID = "1.005";
		
		public static final B1 NOALARM = ZERO;		
		public static final B1 ALARM = ONE;	
		
		public DPT_Alarm(BitSet bitSet) {
			super(bitSet);
		}
		
		public boolean isNoAlarm() {
			return !super.isb();
		}
		
		public boolean isAlarm() {
			return super.isb();
		}
	}

	public static class DPT_BinaryValue extends B1 {

		public static final String ID = "1.006";
		
		public static final B1 LOW = ZERO;		
		public static final B1 HIGH = ONE;	
		
		public DPT_BinaryValue(BitSet bitSet) {
			super(bitSet);
		}
		
		public boolean isLow() {
			return !super.isb();
		}
		
		public boolean isHigh() {
			return super.isb();
		}
	}

	public static class DPT_Step extends B1 {

		public static final String ID = "1.007";
		
		public static final B1 DECREASE = ZERO;		
		public static final B1 INCREASE = ONE;	
		
		public DPT_Step(BitSet bitSet) {
			super(bitSet);
		}
		
		public boolean isDecrease() {
			return !super.isb();
		}
		
		public boolean isIncrease() {
			return super.isb();
		}
	}

	public static class DPT_UpDown extends B1 {

		public static final String ID = "1.008";
		
		/**
		 * UP is the cleared bit and DOWN the set one, so isUp holds for an all-zero value.
		 */
		public static final B1 UP = ZERO;		
		public static final B1 DOWN = ONE;	
		
		public DPT_UpDown(BitSet bitSet) {
			super(bitSet);
		}
		
		public boolean isUp() {
			return !super.isb();
		}
		
		public boolean isDown() {
			return super.isb();
		}
	}

	public static class DPT_OpenClose extends B1 {

		public static final String ID = "1.009";
		
		public static final B1 OPEN = ZERO;		
		public static final B1 CLOSE = ONE;	
		
		public DPT_OpenClose(BitSet bitSet) {
			super(bitSet);
		}
		
		public boolean isOpen() {
			return !super.isb();
		}
		
		public boolean isClose() {
			return super.isb();
		}
	}

	public static class DPT_Start extends B1 {

		public static final String ID = "1.010";
		
		public static final B1 STOP = ZERO;		
		public static final B1 START = ONE;	
		
		public DPT_Start(BitSet bitSet) {
			super(bitSet);
		}
		
		public boolean isStop() {
			return !super.isb();
		}
		
		public boolean isStart() {
			return super.isb();
		}
	}

	public static class DPT_State extends B1 {

		public static final String ID = "1.011";
		
		public static final B1 INACTIVE = ZERO;		
		public static final B1 ACTIVE = ONE;	
		
		public DPT_State(BitSet bitSet) {
			super(bitSet);
		}
		
		public boolean isInactive() {
			return !super.isb();
		}
		
		public boolean isActive() {
			return super.isb();
		}
	}

	public static class DPT_Invert extends B1 {

		public static final String ID = "1.012";
		
		public static final B1 NOTINVERTED = ZERO;		
		public static final B1 INVERTED = ONE;	
		
		public DPT_Invert(BitSet bitSet) {
			super(bitSet);
		}
		
		public boolean isNotInverted() {
			return !super.isb();
		}
		
		public boolean isInverted() {
			return super.isb();
		}
	}

	public static class DPT_DimSendStyle extends B1 {

		public static final String ID = "1.013";
		
		public static final B1 STARTSTOP = ZERO;		
		public static final B1 CYCLICALLY = ONE;	
		
		public DPT_DimSendStyle(BitSet bitSet) {
			super(bitSet);
		}
		
		public boolean isStartStop() {
			return !super.isb();
		}
		
		public boolean isCyclically() {
			return super.isb();
		}
	}

	public static class DPT_InputSource extends B1 {

		public static final String ID = "1.014";
		
		public static final B1 FIXED = ZERO;		
		public static final B1 CALCULATED = ONE;	
		
		public DPT_InputSource(BitSet bitSet) {
			super(bitSet);
		}
		
		public boolean isFixed() {
			return !super.isb();
		}
		
		public boolean isCalculated() {
			return super.isb();
		}
	}

	public static class DPT_Reset extends B1 {

		public static final String ID = "1.015";
		
		public static final B1 DUMMY = ZERO;		
		public static final B1 TRIGGER = ONE;	
		
		public DPT_Reset(BitSet bitSet) {
			super(bitSet);
		}
		
		public boolean isDummy() {
			return !super.isb();
		}
		
		public boolean isTrigger() {
			return super.isb();
		}
	}

	public static class DPT_Ack extends B1 {

		public static final String ID = "1.016";
		
		public static final B1 DUMMY = ZERO;		
		public static final B1 TRIGGER = ONE;	
		
		public DPT_Ack(BitSet bitSet) {
			super(bitSet);
		}
		
		public boolean isDummy() {
			return !super.isb();
		}
		
		public boolean isTrigger() {
			return super.isb();
		}
	}

	public static class DPT_Occupancy extends B1 {

		public static final String ID = "1.018";
		
		public static final B1 NOTOCCUPIED = ZERO;		
		public static final B1 OCCUPIED = ONE;	
		
		public DPT_Occupancy(BitSet bitSet) {
			super(bitSet);
		}
		
		public boolean isNotOccupied() {
			return !super.isb();
		}
		
		public boolean isOccupied() {
			return super.isb();
		}
	}

	public static class DPT_Window_Door extends B1 {

		public static final String ID = "1.019";
		
		public static final B1 CLOSED = ZERO;		
		public static final B1 OPEN = ONE;	
		
		public DPT_Window_Door(BitSet bitSet) {
			super(bitSet);
		}
		
		public boolean isClosed() {
			return !super.isb();
		}
		
		public boolean isOpen() {
			return super.isb();
		}
	}

	public static class DPT_LogicalFunction extends B1 {

		public static final String ID = "1.021";
		
		public static final B1 OR = ZERO;		
		public static final B1 AND = ONE;	
		
		public DPT_LogicalFunction(BitSet bitSet) {
			super(bitSet);
		}
		
		public boolean isOr() {
			return !super.isb();
		}
		
		public boolean isAnd() {
			return super.isb();
		}
	}

	public static class DPT_Scene_AB extends B1 {

		public static final String ID = "1.022";
		
		public static final B1 A = ZERO;		
		public static final B1 B = ONE;	
		
		public DPT_Scene_AB(BitSet bitSet) {
			super(bitSet);
		}
		
		public boolean isA() {
			return !super.isb();
		}
		
		public boolean isB() {
			return super.isb();
		}
	}

	public static class DPT_ShutterBlinds_Mode extends B1 {

		public static final String ID = "1.023";
		
		public static final B1 SHUTTER = ZERO;		
		public static final B1 BLIND = ONE;	
		
		public DPT_ShutterBlinds_Mode(BitSet bitSet) {
			super(bitSet);
		}
		
		public boolean isShutter() {
			return !super.isb();
		}
		
		public boolean isBlind() {
			return super.isb();
		}
	}

	public static class B2 extends UnsignedKNXDataPoint {

		public static final String ID = "2";
		/**
		 * CONTROLBIT is bit 1, the high bit, and VALUEBIT is bit 0. Read as a number, control set
		 * with value clear gives 2, and both set gives 3.
		 */
		public static final int BITLENGTH = B1.BITLENGTH * 2;

		public static final int CONTROLBIT = B1.BITLENGTH;
		public static final int VALUEBIT = CONTROLBIT - 1;

		public B2() {
			super(BITLENGTH);
		}

		public B2(BitSet bitSet) {
			super(BITLENGTH, bitSet);
		}

		public B2(byte init) {
			super(BITLENGTH, init);
		}

		public B2(char init) {
			super(BITLENGTH, init);
		}

		public B2(short init) {
			super(BITLENGTH, init);
		}

		public B2(int init) {
			super(BITLENGTH, init);
		}

		public B2(long init) {
			super(BITLENGTH, init);
		}

		public B2(byte[] bytes) {
			super(BITLENGTH, bytes);
		}

		public B2(String init) {
			super(BITLENGTH, init);
		}

		public B2(boolean control, boolean init) {
			super(BITLENGTH);
			set(CONTROLBIT, control);
			set(VALUEBIT, init);
		}

		boolean isControl() {
			return get(CONTROLBIT);
		}

		boolean isValue() {
			return get(VALUEBIT);
		}

		public int getControl() {
			return get(CONTROLBIT) ? 1 : 0;
		}

		public int getValue() {
			return get(VALUEBIT) ? 1 : 0;
		}

		public String toString(MessageFormat format) {
			// In the pattern, argument {0} is the control bit and {1} is the value bit, each an
			// Integer of 0 or 1.
			return format.format(new Object[] { new Integer(getControl()), new Integer(getValue()) });
		}

		public static Factory getFactory() {
			return new Factory() {
				public KNXDataPoint make() {
					return new B2();
				}

				public KNXDataPoint make(BitSet initBits) {
					return new B2(initBits);
				}

				public KNXDataPoint make(byte init) {
					return new B2(init);
				}
				
				public KNXDataPoint make(char init) {
					return new B2(init);
				}

				public KNXDataPoint make(short init) {
					return new B2(init);
				}

				public KNXDataPoint make(int init) {
					return new B2(init);
				}

				public KNXDataPoint make(long init) {
					return new B2(init);
				}

				public KNXDataPoint make(byte[] init) {
					return new B2(init);
				}

				public KNXDataPoint make(String init) {
					return new B2(init);
				}

				// Two separate bits cannot be taken from an object array here either.
				public KNXDataPoint make(Object[] init) {
					throw new UnsupportedOperationException();
				}
			};
		}
	}

	public static class DPT_Switch_Control extends B2 {

		public static final String ID = "2.001";
		
 		public DPT_Switch_Control(BitSet bitSet) {
			super(bitSet);
		}

		/**
		 * This reads bit 0 of dp, which is B1.BBIT only because VALUEBIT is also 0; if either
		 * constant moves, the wrong bit is copied. A null dp throws NullPointerException.
		 */
		public DPT_Switch_Control(boolean ctrl, DPT_Switch dp) {
			super(ctrl, dp.get(VALUEBIT));
		}
	}

	public static class DPT_Bool_Control extends B2 {

		public static final String ID = "2.002";
		
 		public DPT_Bool_Control(BitSet bitSet) {
			super(bitSet);
		}

		public DPT_Bool_Control(boolean ctrl, DPT_Bool dp) {
			super(ctrl, dp.get(VALUEBIT));
		}
	}

	public static class DPT_Enable_Control extends B2 {

		public static final String ID = "2.003";
		
 		public DPT_Enable_Control(BitSet bitSet) {
			super(bitSet);
		}

		public DPT_Enable_Control(boolean ctrl, DPT_Enable dp) {
			super(ctrl, dp.get(VALUEBIT));
		}
	}

	public static class DPT_Ramp_Control extends B2 {

		public static final String ID = "2.004";
		
 		public DPT_Ramp_Control(BitSet bitSet) {
			super(bitSet);
		}

		public DPT_Ramp_Control(boolean ctrl, DPT_Ramp dp) {
			super(ctrl, dp.get(VALUEBIT));
		}
	}

	public static class DPT_Alarm_Control extends B2 {

		public static final String ID = "2.005";
		
 		public DPT_Alarm_Control(BitSet bitSet) {
			super(bitSet);
		}

		public DPT_Alarm_Control(boolean ctrl, DPT_Alarm dp) {
			super(ctrl, dp.get(VALUEBIT));
		}
	}

	public static class DPT_BinaryValue_Control extends B2 {

		public static final String ID = "2.006";
		
 		public DPT_BinaryValue_Control(BitSet bitSet) {
			super(bitSet);
		}

		public DPT_BinaryValue_Control(boolean ctrl, DPT_BinaryValue dp) {
			super(ctrl, dp.get(VALUEBIT));
		}
	}

	public static class DPT_Step_Control extends B2 {

		public static final String ID = "2.007";
		
 		public DPT_Step_Control(BitSet bitSet) {
			super(bitSet);
		}

		public DPT_Step_Control(boolean ctrl, DPT_Step dp) {
			super(ctrl, dp.get(VALUEBIT));
		}
	}

	public static class DPT_Direction1_Control extends B2 {

		public static final String ID = "2.008";
		
 		public DPT_Direction1_Control(BitSet bitSet) {
			super(bitSet);
		}

		/**
		 * This wraps DPT_UpDown, so a value bit of 0 means up.
		 */
		public DPT_Direction1_Control(boolean ctrl, DPT_UpDown dp) {
			super(ctrl, dp.get(VALUEBIT));
		}
	}

	public static class DPT_Direction2_Control extends B2 {

		public static final String ID = "2.009";
		
 		public DPT_Direction2_Control(BitSet bitSet) {
			super(bitSet);
		}

		/**
		 * This wraps DPT_OpenClose, so a value bit of 0 means open.
		 */
		public DPT_Direction2_Control(boolean ctrl, DPT_OpenClose dp) {
			super(ctrl, dp.get(VALUEBIT));
		}
	}

	public static class DPT_Start_Control extends B2 {

		public static final String ID = "2.010";
		
 		public DPT_Start_Control(BitSet bitSet) {
			super(bitSet);
		}

		public DPT_Start_Control(boolean ctrl, DPT_Start dp) {
			super(ctrl, dp.get(VALUEBIT));
		}
	}

}
