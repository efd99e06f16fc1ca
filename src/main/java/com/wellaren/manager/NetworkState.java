/*
 * The two answers of NetworkManager.getNetworkState.
 */
package com.wellaren.manager;

public enum NetworkState {
	CONNECTED, DISCONNECTED
}
