/*
 * Reads newline-terminated text lines from the disconnection's input stream one character at a
 * time. It drops carriage returns and grows a buffer that is kept between calls. doClose closes
 * the raw stream and both reader wrappers.
 */
package com.evvato.knxApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

class StreamReaderStrategy implements KNXApp.ReaderStrategy {

    StreamReaderStrategy(
            KNXApp.KNXDisconnection disconnection
    ) throws IOException {
        this.disconnection = disconnection;

        _inputStreamReader = new InputStreamReader(disconnection._in);
        _bufferedReader = new BufferedReader(_inputStreamReader);
        _bufCapacity = 1;
        _readBuff = new char[_bufCapacity];
    }

    /**
     * Returns the characters before the next \n, without the terminator, or null when the stream
     * ends; characters read before an end of stream with no \n are discarded.
     */
    public String doRead() throws IOException {
        int i = 0;

        // With a length of 1, read returns 1 per character and -1 at end of stream, which ends the
        // loop.
        for (int read = _bufferedReader.read(_readBuff, i, 1);
                read > 0;
                read = _bufferedReader.read(_readBuff, i, 1)) {
            // \r is skipped without advancing i, so the next character overwrites nothing and CR
            // LF input yields the same line as LF.
            if (_readBuff[i] == '\r') {
                // do nothing
            } else if (_readBuff[i] == '\n') {
                return String.valueOf(_readBuff, 0, i);
            } else {
                i += 1;
                // grow the buffer when it is full
                if (i == _bufCapacity) {
                    // Doubling from the initial 1 gives capacities 1, 2, 4, 8; a 5-character line
                    // leaves the buffer at 8, and that size is kept for later lines.
                    _bufCapacity *= 2;
                    char b[] = new char[_bufCapacity];
                    System.arraycopy(_readBuff, 0, b, 0, i);
                    _readBuff = b;
                }
            }
        }
        return null;
    }

    /**
     * An IOException from any close is ignored, and each wrapper field is set to null whatever the
     * outcome.
     */
    public void doClose() {
        try { disconnection._in.close(); } catch (IOException e) {}

        try {
            if (null != _inputStreamReader)
                _inputStreamReader.close();
        } catch (IOException e) {
        } finally {
            _inputStreamReader = null;
        }

        try {
            if (null != _bufferedReader)
                _bufferedReader.close();
        } catch (IOException e) {
        } finally {
            _bufferedReader = null;
        }
    }

    protected InputStreamReader _inputStreamReader;
    protected BufferedReader _bufferedReader;
    protected int _bufCapacity;
    protected char[] _readBuff;
    private final KNXApp.KNXDisconnection disconnection;

}
