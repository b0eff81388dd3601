/*
 * Delegates every call to the wrapped factory and passes each socket it creates through enableAll
 * before returning it. The added protocols therefore apply whichever createSocket overload the
 * caller uses.
 */
package ph.com.calmebex.updater;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Wraps a socket factory so that every socket it creates has TLSv1.1 and TLSv1.2 enabled
 * where supported (older devices support TLSv1.1 and TLSv1.2 without enabling them).
 */
public class FullyEnabledSSLSocketFactory extends SSLSocketFactory {
	/**
	 * Creates the actual sockets; cipher suite queries go to it unchanged.
	 */
	private final SSLSocketFactory delegate;

	public FullyEnabledSSLSocketFactory(SSLSocketFactory delegate) {
		this.delegate = delegate;
	}

	@Override
	public String[] getDefaultCipherSuites() {
		return delegate.getDefaultCipherSuites();
	}

	@Override
	public String[] getSupportedCipherSuites() {
		return delegate.getSupportedCipherSuites();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		// This overload layers over an already connected socket; its result is filtered by
		// enableAll like the others.
		return enableAll(delegate.createSocket(socket, host, port, autoClose));
	}

	@Override
	public Socket createSocket() throws IOException {
		return enableAll(delegate.createSocket());
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException {
		return enableAll(delegate.createSocket(host, port));
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
		return enableAll(delegate.createSocket(host, port, localHost, localPort));
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		return enableAll(delegate.createSocket(host, port));
	}

	@Override
	public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
		return enableAll(delegate.createSocket(address, port, localAddress, localPort));
	}

	private Socket enableAll(Socket socket) {
		// Sockets that are not SSL pass through unchanged.
		if (socket instanceof SSLSocket) {
			SSLSocket sslSocket = (SSLSocket) socket;
			// Copied into an ArrayList because Arrays.asList is fixed-size; starting from the
			// enabled set keeps everything the delegate already enabled.
			List<String> protocols = new ArrayList<String>(Arrays.asList(sslSocket.getEnabledProtocols()));
			for (String protocol : sslSocket.getSupportedProtocols()) {
				// Example: enabled [TLSv1] and supported [SSLv3, TLSv1, TLSv1.1, TLSv1.2] give
				// [TLSv1, TLSv1.1, TLSv1.2]. SSLv3 stays off, and a protocol that is already
				// enabled is not added twice.
				if ((protocol.equals("TLSv1.1") || protocol.equals("TLSv1.2")) && !protocols.contains(protocol)) {
					protocols.add(protocol);
				}
			}
			// setEnabledProtocols replaces the whole set, which is why the list must hold the old
			// protocols as well as the new ones.
			sslSocket.setEnabledProtocols(protocols.toArray(new String[0]));
		}
		return socket;
	}
}
