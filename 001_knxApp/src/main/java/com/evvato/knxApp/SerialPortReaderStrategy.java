/*
 * Reads newline-terminated text lines from a serial port, one char at a time, into a buffer that
 * grows as needed. The constructor wraps the port's input stream in an InputStreamReader and a
 * BufferedReader; doRead returns each line with CR and LF removed, or null at end of stream.
 * doClose closes both readers and nulls them, so doRead must not be called after it.
 */
package com.evvato.knxApp;

import gnu.io.SerialPort;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * BufferedReader serialport Strategy for reading
 * -- singular CR tolerant
 * -- CR+LF tolerant
 */
 class SerialPortReaderStrategy
    implements KNXApp.ReaderStrategy {

    private final KNXApp.KNXSerialPort port;
    private final SerialPort serialPort;

    protected InputStreamReader 	_inputStreamReader;
    protected BufferedReader 			_bufferedReader;
    protected int _bufCapacity;
    protected char[] _readBuff;

    SerialPortReaderStrategy(final KNXApp.KNXSerialPort port, final SerialPort serialPort)
        throws IOException {

        this.port = port;
        this.serialPort = serialPort;

        _inputStreamReader = new InputStreamReader(serialPort.getInputStream());

        _bufferedReader = new BufferedReader(_inputStreamReader);

        // The buffer starts at one char and doubles whenever it fills, so lines of any length fit.
        _bufCapacity = 1;

        _readBuff    = new char[_bufCapacity];

    }


    public String doRead()
        throws IOException {

        int counter = 0;

        // Each call reads one char into slot counter; read returning -1 at end of stream ends the
        // loop, and any partial line is dropped.
        while (_bufferedReader.read(_readBuff, counter, 1) > 0) {

            // A CR leaves counter unchanged, so the next char overwrites it: "ab\r\n" yields "ab",
            // and "ab\rcd\n" yields "abcd".
            if (_readBuff[counter] == 0x0D) { //skip CR
                continue;
            }

            else if (_readBuff[counter] == 0x0A) {
                // The first counter chars form the line; the grown buffer is kept for later calls.
                return new String(_readBuff, 0, counter); //discard LF
            }
            else if ((++counter) == _bufCapacity) {
              _bufCapacity <<= 1;
              final char[] newBuff = new char[_bufCapacity];
              System.arraycopy(_readBuff, 0, newBuff, 0, counter);
              _readBuff = newBuff;
           } // if

        } // while

        return null;
    } // doRead

    /**
     * Close errors are ignored and each field is nulled in finally, so a second doClose skips both
     * closes.
     */
    public void doClose() {

        try {
            if (_inputStreamReader != null) {
                _inputStreamReader.close(); //close reader
            }

        } catch (final IOException e) {
            // do nothing
        } // try-catch
        finally {
            _inputStreamReader = null;
        }

        try {
            if (_bufferedReader != null) {
                _bufferedReader.close(); // close buffered reader
            }

        } catch (final IOException e) {
            // do nothing
        } // try-catch
        finally {
            _bufferedReader = null;
        }
    }

 } // SerialPortReaderStrategy
