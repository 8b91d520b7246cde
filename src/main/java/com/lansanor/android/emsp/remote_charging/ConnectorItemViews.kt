package com.lansanor.android.emsp.remote_charging

import unnamed.ConnectorState

/**
 * The connector list and items under the names the remote charge screen reads them by: the list's
 * items, the EVSE id the item shows and its connector type icon.
 */
val ConnectorState.Loaded.Connectors.items: List<ConnectorState.Loaded.Connectors.Item>
    get() = connectorItems

val ConnectorState.Loaded.Connectors.Item.evseId: String
    get() = visualId

val ConnectorState.Loaded.Connectors.Item.iconRes: Int
    get() = typeIcon
