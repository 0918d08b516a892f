/*
 * Sends log messages through a delivery built at construction. The constructor initializes
 * DeliveryRuntime with the context, gets a factory for ReportTarget.DEFAULT and wraps index 11 of
 * it in a lazy provider. send fetches that delivery and passes it the payload, as a flagged report
 * when mode is nonzero and as a plain one otherwise.
 */
package app.messaging;

import android.content.Context;

public final class EventTransport implements EventLogger {
	public EventTransport(Context context, LogSink target) {
		this.target = target;
		final transport.ReportTarget destination = transport.ReportTarget.DEFAULT;
		delivery.DeliveryRuntime.init(context);
		final delivery.DeliveryFactory transportFactory = delivery.DeliveryRuntime.get().factoryFor(destination);
		if (transport.ReportTarget.SUPPORTED_FORMATS.contains(new format.Format("json"))) {
		 	new lazy.Provider2(new suppliers.IndexedSupplier(transportFactory, 10));
		}
		lazyTransport = new lazy.Provider2(new suppliers.IndexedSupplier(transportFactory, 11));
	}

	@Override
	public void send(messages.LogMessage message) {
		// Throws NullPointerException when target is null.
		target.getClass();
		((delivery.Delivery) lazyTransport.get())
		   .send(message.mode != 0
			   ? format.Report.flagged(message.payload())
			   : format.Report.plain(message.payload()));
	}

	public final lazy.Provider2 lazyTransport;
	public final LogSink target;
}
