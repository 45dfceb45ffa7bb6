package com.evvato.software.common.knx;

import java.text.MessageFormat;
import java.util.BitSet;

/**
 * KNX data point, stored as a bit set of fixed length.
 */
abstract public class KNXDataPoint
	extends BitSet
{
	/**
	 * Format for an arithmetic exception thrown if an <code>KNXDataPoint</code>
	 * instance is set to a value lower than the supported minimum value.
	 */
    protected static final MessageFormat underflow
        = new MessageFormat("{0} < {1}");
	/**
	 * Format for an arithmetic exception thrown if an <code>KNXDataPoint</code>
	 * instance is set to a value higher than the supported maximum value.
	 */
    protected static final MessageFormat overflow
        = new MessageFormat("{0} > {1}");

    /**
     * KNX data point of type 1.011 (DPT_State): inactive / active.
     */
    public static class DPT_State
    	extends B1
    {
    	public static final String ID = "1.011";
    	public static final B1 INACTIVE = B1.ZERO;
    	public static final B1 ACTIVE = B1.ONE;

		public DPT_State(BitSet init)
		{
			super(init);
		}
		/**
		 * isInactive and isActive always return opposite values for the same instance.
		 */
		public boolean isInactive()
		{
			return !super.isb();
		}
		public boolean isActive()
		{
			return super.isb();
		}
    }
	
    /**
     * KNX data point of type 1.012 (DPT_Invert): not inverted / inverted.
     */
    public static class DPT_Invert
    	extends B1
    {
    	public static final String ID = "1.012";
    	public static final B1 NOTINVERTED = B1.ZERO;
    	public static final B1 INVERTED = B1.ONE;

		public DPT_Invert(BitSet init)
		{
			super(init);
		}
		public boolean isNotInverted()
		{
			return !super.isb();
		}
		public boolean isInverted()
		{
			return super.isb();
		}
    }

	/**
	 * Creates KNX data points of one type.
	 */
	public interface Factory
	{
		public KNXDataPoint make();
		public KNXDataPoint make(BitSet bitset);
		public KNXDataPoint make(byte data);
		public KNXDataPoint make(char data);
		public KNXDataPoint make(short data);
		public KNXDataPoint make(int data);
		public KNXDataPoint make(long data);
		public KNXDataPoint make(byte[] bitvector);
		public KNXDataPoint make(String bitrepresentation);
		public KNXDataPoint make(Object[] object);
	}

    /**
     * KNX data point of type 5.001 (DPT_Scaling).
     */
    public static class DPT_Scaling
    	extends U8
    {
    	public static final String ID = "5.001";
    	/**
    	 * These MIN and MAX hide U8.MIN and U8.MAX. Every unqualified MAX in this class is 100,
    	 * not 255, including the one in scaledValue.
    	 */
    	public static final int MIN = 0;  public static final int MAX = 100;
		/**
		 * No range check runs here; the value is whatever U8() leaves.
		 */
		public DPT_Scaling()
		{
		}
		public DPT_Scaling(BitSet init)
		{
			super(init);
			// The checks run after the super call, on IValue() of the bits just stored. An
			// out-of-range value throws ArithmeticException with a message such as "101 > 100".
			if (IValue() < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Integer.toString(IValue()), Integer.toString(MIN)}));
			if (IValue() > MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Integer.toString(IValue()), Integer.toString(MAX)}));
		}
		public DPT_Scaling (byte data) {
			super(data);
			// A negative byte such as (byte) -1 fails the underflow check with "-1 < 0".
			if (data < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Byte.toString(data), Integer.toString(MIN)}));
			if (data > MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Byte.toString(data), Integer.toString(MAX)}));
		}
		public DPT_Scaling(char data) {
			super(data);
			// char is unsigned, so only the overflow check can fire here. The same holds for every
			// char constructor in this file.
			if (data < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Integer.toString(data), Integer.toString(MIN)}));
			if (data > MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Integer.toString(data), Integer.toString(MAX)}));
		}
		public DPT_Scaling(short data) {
			super(data);
			if (data < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Short.toString(data), Integer.toString(MIN)}));
			if (data > MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Short.toString(data), Integer.toString(MAX)}));
		}
		public DPT_Scaling(int data) {
			super(data);
			if (data < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Integer.toString(data), Integer.toString(MIN)}));
			if (data > MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Integer.toString(data), Integer.toString(MAX)}));
		}
		public DPT_Scaling(long data) {
			super(data);
			if (data < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Long.toString(data), Integer.toString(MIN)}));
			if (data > MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Long.toString(data), Integer.toString(MAX)}));
		}
		public int scaledValue()
		{
			// Maps the 8-bit raw range onto 0..MAX. Raw 255 gives 100, and raw 51 gives 51 * 100 /
			// 255 = 20. Raw 128 gives 12800 / 255 = 50 after integer truncation. The
			// multiplication has to come first: dividing 100 by 255 first would give 0 for every
			// raw value.
			return super.intValue() * MAX / ((1 << BITLENGTH) - 1);
		}
    }

	/**
	 * KNX data point of type "5.*" (i.e. 8 bit unsigned value).
	 */
    public static class U8
    	extends UnsignedKNXDataPoint
    {
		/**
		 * Domain ID for KNX data points of type "5.*".
		 */
		public static final String ID = "5";
		/**
		 * Number of bits for KNX data points of type "5.*".
		 */
		public static final int BITLENGTH = 8;
		/**
		 * (1 << 8) - 1 = 255, the largest unsigned 8-bit value.
		 */
		public static final int MIN = 0;  public static final int MAX = (1 << BITLENGTH) - 1;

		/**
		 * Create default.
		 */
		public U8()
		{
			super(BITLENGTH);
		}
		/**
		 * Create U8 from explicit BitSet relative to {@link #BITLENGTH}.
		 *
		 * @param init bit initialization.
		 */
		public U8(BitSet init)
		{
			super(BITLENGTH, init);
		}
		/**
		 * @param  data Initial byte value.
		 */
		public U8(byte data)
		{
			super(BITLENGTH, data);
		}
    	/**
		 * @param  data Initial char value.
		 */
		public U8(char data)
		{
			super(BITLENGTH, data);
		}
    	/**
		 * @param  data Initial short value.
		 */
		public U8(short data)
		{
			super(BITLENGTH, data);
		}
    	/**
		 * @param  data Initial int value.
		 */
		public U8(int data)
		{
			super(BITLENGTH, data);
		}
    	/**
		 * @param  data Initial long value.
		 */
		public U8(long data)
		{
			super(BITLENGTH, data);
		}
    	/**
		 * @param  bitvector Initial byte array value.
		 */
		public U8(byte[] bitvector)
		{
			super(BITLENGTH, bitvector);
		}
    	/**
		 * @param bitrepresentation  Initial String value as bit
		 *        representation, shortened to {@link #BITLENGTH}.
		 */
		public U8(String bitrepresentation)
		{
			super(BITLENGTH, bitrepresentation);
		}

		/**
		 * Each call returns a new factory that holds no state. make(Object[]) has no matching
		 * constructor and always throws UnsupportedOperationException.
		 */
		public static Factory getFactory()
		{
			return new Factory()
			{
				public KNXDataPoint make()
				{  return new U8();  }
				public KNXDataPoint make(BitSet bitset)
				{  return new U8(bitset);  }
				public KNXDataPoint make(byte data)
				{  return new U8(data);  }
				public KNXDataPoint make(char data)
				{  return new U8(data);  }
				public KNXDataPoint make(short data)
				{  return new U8(data);  }
				public KNXDataPoint make(int data)
				{  return new U8(data);  }
				public KNXDataPoint make(long data)
				{  return new U8(data);  }
				public KNXDataPoint make(byte[] bitvector)
				{  return new U8(bitvector);  }
				public KNXDataPoint make(String bitrepresentation)
				{  return new U8(bitrepresentation);  }
				public KNXDataPoint make(Object[] object)
				{  throw new UnsupportedOperationException();  }
			};
		}
    }

    /**
     * KNX data point of type 4.001 (DPT_Char_ASCII): 7 bit character.
     */
    public static class DPT_Char_ASCII
		extends A8
	{
    	public static final String ID = "4.001";
    	/**
    	 * (1 << 7) - 1 = 127 keeps the low 7 bits, so a masked value never has bit 7 set.
    	 */
    	public static final int BITMASK = (1 << (BITLENGTH-1)) - 1;

		public DPT_Char_ASCII()
		{
		}
		public DPT_Char_ASCII(BitSet init)
		{
			super(init);
		}
		public DPT_Char_ASCII (byte b)
		{
			// The mask is applied to the argument because the super call must come first. A byte
			// is sign-extended before masking, so (byte) 0xC1, which is -63, becomes 0x41.
			super(b & BITMASK);
		}
		public DPT_Char_ASCII(char c)
		{
			super(c & BITMASK);
		}
		public DPT_Char_ASCII(short s)
		{
			super(s & BITMASK);
		}
		public DPT_Char_ASCII(int i)
		{
			super(i & BITMASK);
		}
		public DPT_Char_ASCII(long l)
		{
			super(l & BITMASK);
		}
		public DPT_Char_ASCII(byte[] bitvector)
		{
			super();
			if (bitvector == null || bitvector.length == 0)
				return;
			// Only the first byte is used, masked to 7 bits. A null or empty array keeps whatever
			// state the no-argument super call left.
			init(bitvector[0] & BITMASK);
		}
		public DPT_Char_ASCII(String bitrepresentation)
		{
			super(bitrepresentation);
			// Bit 7, the highest of the 8 bits, is cleared after parsing, whatever the string
			// held. This matches the masked numeric constructors.
			clear(BITLENGTH - 1);
		}

		/**
		 * make(Object[]) always throws, as in U8.getFactory. Every numeric and byte[] path goes
		 * through the 7-bit mask.
		 */
		public static Factory getFactory()
		{
			return new Factory()
			{
				public KNXDataPoint make()
				{  return new DPT_Char_ASCII();  }
				public KNXDataPoint make(BitSet bitset)
				{  return new DPT_Char_ASCII(bitset);  }
				public KNXDataPoint make(byte data)
				{  return new DPT_Char_ASCII(data);  }
				public KNXDataPoint make(char data)
				{  return new DPT_Char_ASCII(data);  }
				public KNXDataPoint make(short data)
				{  return new DPT_Char_ASCII(data);  }
				public KNXDataPoint make(int data)
				{  return new DPT_Char_ASCII(data);  }
				public KNXDataPoint make(long data)
				{  return new DPT_Char_ASCII(data);  }
				public KNXDataPoint make(byte[] bitvector)
				{  return new DPT_Char_ASCII(bitvector);  }
				public KNXDataPoint make(String bitrepresentation)
				{  return new DPT_Char_ASCII(bitrepresentation);  }
				public KNXDataPoint make(Object[] object)
				{  throw new UnsupportedOperationException();  }
			};
		}
    }

    /**
     * KNX data point of type 4.002 (DPT_Char_8859_1): 8 bit character.
     */
    public static class DPT_Char_8859_1
		extends A8
	{
    	public static final String ID = "4.002";

		public DPT_Char_8859_1()
		{
		}
		public DPT_Char_8859_1(BitSet init)
		{
			super(init);
		}
		public DPT_Char_8859_1 (byte b)
		{
			super(b);
		}
		public DPT_Char_8859_1(char c)
		{
			super(c);
		}
		public DPT_Char_8859_1(short s)
		{
			super(s);
		}
		public DPT_Char_8859_1(int i)
		{
			super(i);
		}
		public DPT_Char_8859_1(long l)
		{
			super(l);
		}
		public DPT_Char_8859_1(byte[] bitvector)
		{
			super(bitvector);
		}
		public DPT_Char_8859_1(String bitrepresentation)
		{
			super(bitrepresentation);
		}

		/**
		 * make(Object[]) always throws, as in U8.getFactory; the other methods pass input through
		 * unmasked.
		 */
		public static Factory getFactory()
		{
			return new Factory()
			{
				public KNXDataPoint make()
				{  return new DPT_Char_8859_1();  }
				public KNXDataPoint make(BitSet bitset)
				{  return new DPT_Char_8859_1(bitset);  }
				public KNXDataPoint make(byte data)
				{  return new DPT_Char_8859_1(data);  }
				public KNXDataPoint make(char data)
				{  return new DPT_Char_8859_1(data);  }
				public KNXDataPoint make(short data)
				{  return new DPT_Char_8859_1(data);  }
				public KNXDataPoint make(int data)
				{  return new DPT_Char_8859_1(data);  }
				public KNXDataPoint make(long data)
				{  return new DPT_Char_8859_1(data);  }
				public KNXDataPoint make(byte[] bitvector)
				{  return new DPT_Char_8859_1(bitvector);  }
				public KNXDataPoint make(String bitrepresentation)
				{  return new DPT_Char_8859_1(bitrepresentation);  }
				public KNXDataPoint make(Object[] object)
				{  throw new UnsupportedOperationException();  }
			};
		}
    }

	/**
	 * KNX data point of type "4.*"
	 * (i.e. 8 bit alphanumeric character [8 bit]).
	 */
    abstract public static class A8
    	extends UnsignedKNXDataPoint
    {
	
		/**
		 * Domain ID for KNX data points of type "4.*".
		 */
		public static final String ID = "4";
		/**
		 * Number of bits for KNX data points of type "4.*",
		 * i.e. 8 bit alphanumeric character.
		 */
		public static final int BITLENGTH = 8;

		/**
		 * Create default.
		 */
		public A8()
		{
			super(BITLENGTH);
		}
		/**
		 * Create A8 from explicit BitSet relative to {@link #BITLENGTH}.
		 *
		 * @param init bit initialization.
		 */
		public A8(BitSet init)
		{
			super(BITLENGTH, init);
		}
    	/**
		 * @param  data Initial byte value.
		 */
		public A8(byte data)
		{
			super(BITLENGTH, data);
		}
    	/**
		 * @param  data Initial char value.
		 */
		public A8(char data)
		{
			super(BITLENGTH, data);
		}
    	/**
		 * @param  data Initial short value.
		 */
		public A8(short data)
		{
			super(BITLENGTH, data);
		}
    	/**
		 * @param  data Initial int value.
		 */
		public A8(int data)
		{
			super(BITLENGTH, data);
		}
    	/**
		 * @param  data Initial long value.
		 */
		public A8(long data)
		{
			super(BITLENGTH, data);
		}
    	/**
		 * @param  bitvector Initial byte array value.
		 */
		public A8(byte[] bitvector)
		{
			super(BITLENGTH, bitvector);
		}
    	/**
		 * @param bitrepresentation  Initial String value as bit
		 *        representation, shortened to {@link #BITLENGTH}.
		 */
		public A8(String bitrepresentation)
		{
			super(BITLENGTH, bitrepresentation);
		}

		/**
		 * Get A8's character representation.
		 *
		 * @param  format Format to use for representation.
		 * @return character.
		 */
		public String toString(MessageFormat format)
		{
			// The format receives the character from CValue() as argument {0}.
			return format.format(new Object[] { new Character(CValue()) });
		}
    }

	/**
	 * KNX data point of type "3.*"
	 * (i.e. control bit [1 bit] and step code [3 bit]).
	 */
    public static class B1U3
    	extends UnsignedKNXDataPoint
    {
		/**
		 * Domain ID for KNX data points of type "3.*".
		 */
		public static final String ID = "3";
		/**
		 * Number of bits for KNX data points of type "3.*",
		 * i.e. control bit [1 bit] and step code [3 bit].
		 */
		public static final int BITLENGTH = 4;

		/**
		 * Layout of the 4 bits: the step code is in bits 0-2 and the control flag in bit 3
		 * (CONTROLBIT). For example, value 9 (binary 1001) has control 1 and step code 1.
		 */
		public static final int STEPCODEBITS = 3;
		/**
		 * Offset of step code.
		 */
		public static final int STEPCODEBIT = 0;
		/**
		 * Index of control bit relative to {@link #BITLENGTH}.
		 */
		public static final int CONTROLBIT = BITLENGTH - 1;

		/**
		 * Create default.
		 */
		public B1U3()
		{
			super(BITLENGTH);
		}
		/**
		 * Create B1U3 from explicit BitSet relative to {@link #BITLENGTH}.
		 *
		 * @param init bit initialization.
		 */
		public B1U3(BitSet init)
		{
			super(BITLENGTH, init);
		}
    	/**
		 * @param  data Initial byte value.
		 */
		public B1U3(byte data)
		{
			super(BITLENGTH, data);
		}
    	/**
		 * @param  data Initial char value.
		 */
		public B1U3(char data)
		{
			super(BITLENGTH, data);
		}
    	/**
		 * @param  data Initial short value.
		 */
		public B1U3(short data)
		{
			super(BITLENGTH, data);
		}
    	/**
		 * @param  data Initial int value.
		 */
		public B1U3(int data)
		{
			super(BITLENGTH, data);
		}
    	/**
		 * @param  data Initial long value.
		 */
		public B1U3(long data)
		{
			super(BITLENGTH, data);
		}
    	/**
		 * @param  bitvector Initial byte array value.
		 */
		public B1U3(byte[] bitvector)
		{
			super(BITLENGTH, bitvector);
		}
    	/**
		 * @param bitrepresentation  Initial String value as bit
		 *        representation, shortened to {@link #BITLENGTH}.
		 */
		public B1U3(String bitrepresentation)
		{
			super(BITLENGTH, bitrepresentation);
		}
    	/**
		 * Set control bit and step code.
    	 *
		 * @param  control control flag.
		 * @param  stepcode step code.
		 */
		public B1U3(boolean control, byte stepcode)
		{
			// Starts from all-clear bits, then writes the control flag and the step code
			// separately. The step code goes into bits 0-2.
			super(BITLENGTH);
			// Set CONTROLBIT.
			set(CONTROLBIT, control);
			// Set step code [0-7].
			setField(STEPCODEBIT, STEPCODEBITS, stepcode);
		}

    	/**
		 * Get the control bit {@link #CONTROLBIT}.
		 *
		 * @return  true, if control flag is set.
		 */
		public boolean isControl()
		{
			return get(CONTROLBIT);
		}
    	/**
		 * Get the control bit {@link #CONTROLBIT}, as integer.
		 *
		 * @return  control bit as integer.
		 */
		public int getControl()
		{
			// The int form lets toString pass the flag to MessageFormat as a number.
			return get(CONTROLBIT) ? 1 : 0;
		}
    	/**
		 * Get the 3-bit step code.
		 * 
		 * @return step code.
		 * @see    KNXDataPoint#getField(int,int)
		 */
		public int getStepCode()
		{
			return getField(STEPCODEBIT, STEPCODEBITS);
		}
		
		/**
		 * Get control bit and step code.
		 *
		 * @param  format Format to use for representation.
		 * @return  pair of (control, stepcode).
		 */
		public String toString(MessageFormat format)
		{
			// Argument {0} is the control flag as 0 or 1, and {1} is the 3-bit step code.
			return format.format(new Object[] { new Integer(getControl()), new Integer(getStepCode()) });
		}

		/**
		 * make(Object[]) always throws, as in U8.getFactory.
		 */
		public static Factory getFactory()
		{
			return new Factory()
			{
				public KNXDataPoint make()
				{  return new B1U3();  }
				public KNXDataPoint make(BitSet bitset)
				{  return new B1U3(bitset);  }
				public KNXDataPoint make(byte data)
				{  return new B1U3(data);  }
				public KNXDataPoint make(char data)
				{  return new B1U3(data);  }
				public KNXDataPoint make(short data)
				{  return new B1U3(data);  }
				public KNXDataPoint make(int data)
				{  return new B1U3(data);  }
				public KNXDataPoint make(long data)
				{  return new B1U3(data);  }
				public KNXDataPoint make(byte[] bitvector)
				{  return new B1U3(bitvector);  }
				public KNXDataPoint make(String bitrepresentation)
				{  return new B1U3(bitrepresentation);  }
				public KNXDataPoint make(Object[] object)
				{  throw new UnsupportedOperationException();  }
			};
		}
    }

    /**
     * KNX data point of type 3.007 (DPT_Control_Dimming):
     * 0 = decrease, 1 = increase.
     * The remaining 3 bits represent the value for stepwise dimming.
     */
    public static class DPT_Control_Dimming
    	extends B1U3
    {
    	public static final String ID = "3.007";
    	public static final int DECREASE = 0;
    	public static final int INCREASE = 1;
    	public static final int STEP1 = 1;

    	/**
    	 * These constants are plain B1U3 instances shared by every caller. BitSet is mutable, so
    	 * setting or clearing bits on one changes it for every user.
    	 */
    	public static final B1U3 BREAK = new B1U3();
    	public static final B1U3 STEPDOWN = new B1U3((byte)1);
    	/**
    	 * As bits 3..0, 9 is 1001: control set (INCREASE) with step code 1 (STEP1). 1 is 0001:
    	 * control clear (DECREASE) with step code 1. BREAK has all bits clear, so step code 0.
    	 */
    	public static final B1U3 STEPUP = new B1U3((byte)9);

		public DPT_Control_Dimming(BitSet init)
		{
			super(init);
		}
    }

    /**
     * KNX data point of type 3.008 (DPT_Control_Blinds):
     * 0 = Up, 1 = Down.
     * The remaining 3 bits represent the value for stepwise control
     * of blinds.
     */
    public static class DPT_Control_Blinds
    	extends B1U3
    {
    	public static final String ID = "3.008";
    	public static final int UP = 0;
    	public static final int DOWN = 1;
    	public static final int STEP1 = 1;

    	/**
    	 * Shared mutable instances, as in DPT_Control_Dimming.
    	 */
    	public static final B1U3 BREAK = new B1U3();
    	public static final B1U3 STEPUP = new B1U3((byte)1);
    	/**
    	 * Same encodings as in DPT_Control_Dimming, with the control bit read the other way: 1 is
    	 * UP with step 1, and 9 is DOWN with step 1.
    	 */
    	public static final B1U3 STEPDOWN = new B1U3((byte)9);

		public DPT_Control_Blinds(BitSet init)
		{
			super(init);
		}
    }

    /**
     * KNX data point of type 2.011 (DPT_State_Control):
     * control bit and a {@link DPT_State} value.
     */
    public static class DPT_State_Control
    	extends B2
    {
    	public static final String ID = "2.011";
 
    	public DPT_State_Control(BitSet init)
		{
			super(init);
		}

		/**
		 * Only bit 0 of state is passed on. A null state throws NullPointerException while the
		 * super arguments are evaluated, before anything is stored.
		 */
		public DPT_State_Control(boolean control, DPT_State state)
		{
			super(control, state.get(0));
		}
    }

    /**
     * KNX data point of type 2.012 (DPT_Invert_Control):
     * control bit and a {@link DPT_Invert} value.
     */
    public static class DPT_Invert_Control
    	extends B2
    {
    	public static final String ID = "2.012";
 
     	public DPT_Invert_Control(BitSet init)
		{
			super(init);
		}

		/**
		 * Only bit 0 of invert is passed on, and a null invert throws NullPointerException in the
		 * same way.
		 */
		public DPT_Invert_Control(boolean control, DPT_Invert invert)
		{
			super(control, invert.get(0));
		}
    }


	/**
	 * KNX data point of type 5.004 (DPT_Percent_U8).
	 */
    public static class DPT_Percent_U8
    	extends U8
    {
    	public static final String ID = "5.004";
    	/**
    	 * MAX hides U8.MAX but has the same value, 255.
    	 */
    	public static final int MIN = 0;  public static final int MAX = 255;

		public DPT_Percent_U8()
		{
		}
		public DPT_Percent_U8(BitSet init)
		{
			super(init);
			// IValue() is compared against the full 8-bit range, the same bounds as U8 itself.
			if (IValue() < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Integer.toString(IValue()), Integer.toString(MIN)}));
			if (IValue() > MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Integer.toString(IValue()), Integer.toString(MAX)}));
		}
		public DPT_Percent_U8 (byte data)
		{
			super(data);
			// Only negative bytes fail here. A non-negative byte is at most 127, so it always
			// passes the MAX 255 check.
			if (data < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Byte.toString(data), Integer.toString(MIN)}));
			if (data > MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Byte.toString(data), Integer.toString(MAX)}));
		}
		public DPT_Percent_U8(char data)
		{
			super(data);
			if (data < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Integer.toString(data), Integer.toString(MIN)}));
			if (data > MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Integer.toString(data), Integer.toString(MAX)}));
		}
		public DPT_Percent_U8(short data)
		{
			super(data);
			if (data < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Short.toString(data), Integer.toString(MIN)}));
			if (data > MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Short.toString(data), Integer.toString(MAX)}));
		}
		public DPT_Percent_U8(int data)
		{
			super(data);
			if (data < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Integer.toString(data), Integer.toString(MIN)}));
			if (data > MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Integer.toString(data), Integer.toString(MAX)}));
		}
		public DPT_Percent_U8(long data)
		{
			super(data);
			if (data < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Long.toString(data), Integer.toString(MIN)}));
			if (data > MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Long.toString(data), Integer.toString(MAX)}));
		}
		public int scaledValue()
		{
			// Unlike DPT_Scaling and DPT_Angle, this returns the raw value with no scaling.
			return super.intValue();
		}
    }

    /**
     * KNX data point of type 5.003 (DPT_Angle).
     */
	public static class DPT_Angle
    	extends U8
    {
    	public static final String ID = "5.003";
    	/**
    	 * MAX hides U8.MAX. It is the upper end of the scaledValue range, and the constructors
    	 * below compare their raw argument against this same 360.
    	 */
    	public static final int MIN = 0;  public static final int MAX = 360;

		public DPT_Angle()
		{
		}
		public DPT_Angle(BitSet init)
		{
			super(init);
			if (IValue() < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Integer.toString(IValue()), Integer.toString(MIN)}));
			if (IValue() > MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Integer.toString(IValue()), Integer.toString(MAX)}));
		}
		public DPT_Angle (byte data) {
			super(data);
			// As in DPT_Percent_U8, only a negative byte can fail, since MAX is 360.
			if (data < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Byte.toString(data), Integer.toString(MIN)}));
			if (data > MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Byte.toString(data), Integer.toString(MAX)}));
		}
		public DPT_Angle(char data) {
			super(data);
			if (data < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Integer.toString(data), Integer.toString(MIN)}));
			if (data > MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Integer.toString(data), Integer.toString(MAX)}));
		}
		public DPT_Angle(short data) {
			super(data);
			if (data < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Short.toString(data), Integer.toString(MIN)}));
			if (data > MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Short.toString(data), Integer.toString(MAX)}));
		}
		public DPT_Angle(int data) {
			super(data);
			if (data < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Integer.toString(data), Integer.toString(MIN)}));
			if (data > MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Integer.toString(data), Integer.toString(MAX)}));
		}
		public DPT_Angle(long data) {
			super(data);
			if (data < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Long.toString(data), Integer.toString(MIN)}));
			if (data > MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Long.toString(data), Integer.toString(MAX)}));
		}
		public int scaledValue()
		{
			// Same mapping as DPT_Scaling, but with this class's MAX of 360. Raw 255 gives 360,
			// and raw 128 gives 46080 / 255 = 180 after truncation. For 8-bit raw values the
			// product stays at or below 255 * 360 = 91800, well inside int range.
			return super.intValue() * MAX / ((1 << BITLENGTH) - 1);
		}
    }
	public static class DPT_DecimalFactor
    	extends U8
    {
    	public static final String ID = "5.005";
		/**
		 * No range checks here: any value U8 accepts is kept. Unlike its siblings, this class has
		 * no no-argument, byte[] or String constructor.
		 */
		public DPT_DecimalFactor(BitSet init)
		{
			super(init);
		}
		public DPT_DecimalFactor (byte data) {
			super(data);
		}
		public DPT_DecimalFactor(char data) {
			super(data);
		}
		public DPT_DecimalFactor(short data) {
			super(data);
		}
		public DPT_DecimalFactor(int data) {
			super(data);
		}
		public DPT_DecimalFactor(long data) {
			super(data);
		}
    }
    /**
     * KNX data point of type 5.010 (DPT_Value_1_Ucount), [0-255].
     */
    public static class DPT_Value_1_Ucount
    	extends U8
    {
    	public static final String ID = "5.010";
    	public static final int MIN = 0;  public static final int MAX = 255;

    	public DPT_Value_1_Ucount()
    	{
    	}
 		public DPT_Value_1_Ucount(BitSet init)
		{
			super(init);
			if (IValue() < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Integer.toString(IValue()), Integer.toString(MIN)}));
			if (IValue() > MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Integer.toString(IValue()), Integer.toString(MAX)}));
		}
		public DPT_Value_1_Ucount (byte data) {
			super(data);
			// Only a negative byte can fail; MAX 255 is above any byte value.
			if (data < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Byte.toString(data), Integer.toString(MIN)}));
			if (data > MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Byte.toString(data), Integer.toString(MAX)}));
		}
		public DPT_Value_1_Ucount(char data) {
			super(data);
			if (data < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Integer.toString(data), Integer.toString(MIN)}));
			if (data > MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Integer.toString(data), Integer.toString(MAX)}));
		}
		public DPT_Value_1_Ucount(short data) {
			super(data);
			if (data < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Short.toString(data), Integer.toString(MIN)}));
			if (data > MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Short.toString(data), Integer.toString(MAX)}));
		}
		public DPT_Value_1_Ucount(int data) {
			super(data);
			if (data < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Integer.toString(data), Integer.toString(MIN)}));
			if (data > MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Integer.toString(data), Integer.toString(MAX)}));
		}
		public DPT_Value_1_Ucount(long data) {
			super(data);
			if (data < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Long.toString(data), Integer.toString(MIN)}));
			if (data > MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Long.toString(data), Integer.toString(MAX)}));
		}
    }
}
