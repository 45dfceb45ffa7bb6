/*
 * Converts outgoing command strings into text lines on the disconnection's output stream. A TDS
 * command becomes a tdn line and a TRS command a trn line, each with the fixed literal 15.15.255
 * before the destination, ended with CR LF and flushed. Strings matching neither are dropped
 * without writing.
 */
package com.evvato.knxApp;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;

class StreamWriterStrategy implements KNXApp.WriterStrategy {
    StreamWriterStrategy(KNXApp.KNXDisconnection disconnection) throws IOException {
        this.disconnection = disconnection;

        _outputStreamWriter = new OutputStreamWriter(disconnection._out);
        _bufferedWriter = new BufferedWriter(_outputStreamWriter);   
    }

    public void doWrite(String s) throws IOException {
        if (KNXCommand.TDS.match(s)) {
            final KNXCommand.TDS cmd = KNXCommand.TDS.parse(s);
            // Layout: tdn (15.15.255 <dest> <length>) <data>, taken from the parsed command's
            // getters.
            _bufferedWriter.write("tdn");
            _bufferedWriter.write(" ");
            _bufferedWriter.write('(');
            _bufferedWriter.write("15.15.255");
            _bufferedWriter.write(" ");
            _bufferedWriter.write(cmd.getDestAddress());
            _bufferedWriter.write(" ");
            _bufferedWriter.write(cmd.getLength());
            _bufferedWriter.write(')');
            _bufferedWriter.write(" ");
            _bufferedWriter.write(cmd.getData());
        } else if (KNXCommand.TRS.match(s)) {
            final KNXCommand.TRS cmd = KNXCommand.TRS.parse(s);
            // Layout: trn (15.15.255 <dest>), with no length or data fields.
            _bufferedWriter.write("trn");
            _bufferedWriter.write(" ");
            _bufferedWriter.write('(');
            _bufferedWriter.write("15.15.255");
            _bufferedWriter.write(" ");
            _bufferedWriter.write(cmd.getDestAddress());
            _bufferedWriter.write(')');
        } else {
            // Returning here skips the terminator and flush, so nothing reaches the stream for
            // unrecognised input.
            return;
        }
        _bufferedWriter.write("\r\n");
        // Flushing per line pushes each command out at once instead of waiting for the buffer to
        // fill.
        _bufferedWriter.flush();
    }

    public void doClose() {
        // Each close is attempted on its own; an IOException from one does not stop the others,
        // and both fields end up null.
        try { disconnection._out.close(); } catch (IOException e) {}

        try {
            if (null != _bufferedWriter)
                _bufferedWriter.close();
        } catch (IOException e) {
        } finally {
            _bufferedWriter = null;
        }
        
        try {
            if (null != _outputStreamWriter)
                _outputStreamWriter.close();
        } catch (IOException e) {
        } finally {
            _outputStreamWriter = null;
        }
    }
    
    protected OutputStreamWriter _outputStreamWriter;
    protected BufferedWriter _bufferedWriter;
    private final KNXApp.KNXDisconnection disconnection;
}
