/*
 * Applies an ICSP command's channel and level counts to the monitor's properties. When those
 * properties end up marked dirty, it signals a reattach to the ICSP monitor's state and restarts
 * the monitor. Parse errors are reported back through the monitor.
 */
package com.evvato.knxApp;

import com.evvato.software.common.knx.NXBCommand;

class ICSPHandler extends KNXApp.Handler {

    ICSPHandler(
            KNXApp.ICSPMonitor monitor,
            KNXApp app
    ) {
        monitor.knxApp.super();
        this.monitor = monitor;
        this.app = app;
    }

    protected boolean isHandler(Object data) {
        return NXBCommand.ICSP.match((String)data);
    }

    protected void handle(Object data) {
        try {
            final NXBCommand.ICSP cmd = new NXBCommand.ICSP((String)data);

            // Built before any property is changed below, and passed to the reattach event as the
            // prior device properties.
            final KNXApp.MyMxProperty oldDeviceProps = monitor.knxApp.new MyMxProperty(KNXApp.DEVICEPROPS);

            // Update the channel and level counts if they have changed

            if (cmd.isChannels()) {
                // Integer.parseInt throws NumberFormatException, a subclass of
                // IllegalArgumentException, when the stored count is absent or not numeric, so
                // that case falls into the catch. Example: stored 255 and a command carrying 512
                // sets the property to 512.
                if (cmd.getChannels() != Integer.parseInt(monitor.props.getProperty("icsp.channelcount"))) {
                    monitor.props.setProperty("icsp.channelcount", String.valueOf(cmd.getChannels()));
                }
            }

            if (cmd.isLevels()) {
                if (cmd.getLevels() != Integer.parseInt(monitor.props.getProperty("icsp.levelcount"))) {
                    monitor.props.setProperty("icsp.levelcount",  String.valueOf(cmd.getLevels()));
                }
            }

            // With nothing dirty, no reattach or restart happens.
            if (!(monitor.props.isDirty())) {
                return;
            }

            monitor.knxApp._icspMonitor._state.handleEvent(monitor.knxApp.new ICSPReattachEvent(oldDeviceProps));

            // restart the monitor
            monitor.stop();
            // The restart waits ten seconds; an interrupt only cuts the wait short, and start
            // still runs.
            try { Thread.sleep(10000); } catch (InterruptedException e) {}
            monitor.start();

        } catch (IllegalArgumentException e) {
            final String errStr = NXBCommand.Error.fmt.format(new Object[] {data, e.getMessage()});
            monitor.knxApp.logger.error(errStr);
            monitor.write(errStr);
            return;
        }
    }

    public String toString() {
        return (new StringBuffer()).append(monitor).append(" ICSPHandler").toString();
    }

    private final KNXApp.ICSPMonitor monitor;
    private final KNXApp app;

}
