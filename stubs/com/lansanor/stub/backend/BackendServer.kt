/*
 * STAND-IN, not project code: a small local replacement for the app's backend, which can't be had.
 * It serves the paths the app's API classes build (identity/v1, agreement/v1, app-middleware/v1,
 * customer/v1 incl. the BrinoVia proxy, chargeathome/v1, searchandfind/v4, car-details/v1,
 * plugandcharge/v1) plus the URLs the app opens (legal HTML pages, invoice/tariff PDFs, images).
 * State lives in memory, seeded from one made-up data file (backend-data.json next to this file, on
 * the class path); every answer is computed from that state and the requests, and writes are seen by
 * the next read. Errors use the bodies the app's error mappers decode: ElliErrorContainer
 * {"errors":[{code,message}]}, and BrinoviaErrorBody {responseCode,responseDescription} under
 * customer/v1/brinovia. Requests that the app sends with a bearer token need `Bearer stub-...`.
 *
 * Run alone: java -cp target/classes:<kotlin-stdlib + kotlinx-serialization-json jars>
 *     com.lansanor.stub.backend.BackendServerKt [port]      (port 0 = a free port; it prints the base URL)
 * In-process: val server = BackendServer(0).start(); server.baseUrl; ...; server.stop()
 */
package com.lansanor.stub.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import javax.imageio.ImageIO

/** Bearer tokens this stand-in accepts start with this (the sign-in stand-in issues such tokens). */
const val TOKEN_PREFIX = "stub-"

/** Class-path location of the made-up data file. */
const val DATA_RESOURCE = "/com/lansanor/stub/backend/backend-data.json"

/** Starts the stand-in alone: first argument or -Dstub.backend.port = port (0 = free port). */
fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toInt() ?: System.getProperty("stub.backend.port", "8080").toInt()
    val server = BackendServer(port).start()
    println("Backend stand-in listening on ${server.baseUrl}")
}

/** Error answered in the shape of the route's service (Elli error list or BrinoVia body). */
class ApiError(val status: Int, val code: String, message: String) : Exception(message)

private class Reply(val status: Int, val type: String, val bytes: ByteArray)

private class Call(
    val method: String,
    val p: Map<String, String>,
    val q: Map<String, List<String>>,
    val bodyText: String,
    val base: String,
    val userId: String,
) {
    val body: JsonObject by lazy {
        if (bodyText.isBlank()) JsonObject(emptyMap()) else (Json.parseToJsonElement(bodyText) as? JsonObject)
            ?: throw ApiError(400, "INVALID_BODY", "JSON object expected")
    }
    fun queryParam(name: String): String? = q[name]?.firstOrNull()
    fun str(key: String): String? = body.str(key)
    fun need(key: String): String = str(key)?.takeIf { it.isNotBlank() } ?: throw ApiError(400, "INVALID_INPUT", "'$key' is required")
}

private class Route(val method: String, val parts: List<String>, val auth: Boolean, val handler: Call.() -> Any?)

/** The stand-in server: [port] 0 takes a free port; [port] after [start] tells which. */
class BackendServer(private val requestedPort: Int = 0, dataResource: String = DATA_RESOURCE) {
    private val data: JsonObject = Json.parseToJsonElement(
        BackendServer::class.java.getResourceAsStream(dataResource)?.readBytes()?.decodeToString()
            ?: error("data file $dataResource not on the class path"),
    ).jsonObject
    private val settings = data.obj("settings")
    private val tables = HashMap<String, MutableList<JsonObject>>()
    private val tokens = HashMap<String, String>()
    /** Whether each token's user had a verified e-mail when it was issued (or first seen): its claim, as in a JWT. */
    private val verifiedClaims = HashMap<String, Boolean>()
    private val favorites = data["favorite_locations"]!!.jsonArray.map { it.jsonPrimitive.content }.toMutableSet()
    private val stock = data["rfid_card_stock"]!!.jsonArray.map { it.jsonPrimitive.content }.toMutableSet()
    private var counter = 100
    private val routes = ArrayList<Route>()
    private var server: HttpServer? = null
    private val pubNub = PubNubRoutes()

    /** Method and URI (path and query) of every request, in the order they came, for tests to check. */
    val received: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    val port: Int get() = server?.address?.port ?: requestedPort
    val baseUrl: String get() = "http://${InetAddress.getLoopbackAddress().hostAddress}:$port/"

    init {
        for ((key, value) in data) if (value is JsonArray && value.all { it is JsonObject }) {
            tables[key] = value.map { it.jsonObject }.toMutableList()
        }
        identityRoutes()
        tokenRoutes()
        agreementRoutes()
        deviceRoutes()
        customerRoutes()
        brinoviaRoutes()
        chargeAtHomeRoutes()
        searchRoutes()
        carDetailsRoutes()
        fileRoutes()
        route("GET", "thg/v1/referral") { thgReferral(user(this)) }
    }

    fun start(): BackendServer {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0)
        s.createContext("/") { exchange -> exchange.use { handle(it) } }
        // The PubNub part (PubNubRoutes.kt): its subscribe calls wait, so each call gets a thread.
        s.createContext("/v2/") { exchange -> exchange.use { pubNub.handle(it) } }
        s.executor = java.util.concurrent.Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
        s.start()
        server = s
        return this
    }

    fun stop() {
        pubNub.stop()
        server?.stop(0)
        server = null
    }

    /** Changes fields of the row [id] of table [name], for a state the data file lacks (e.g. an unverified e-mail). */
    fun edit(name: String, id: String, vararg changes: Pair<String, Any?>) {
        synchronized(this) { save(name, find(name, id).with(*changes)) }
    }

    /** Adds a copy of the row [id] of table [name] under [newId] with [changes], for more rows than the data file has. */
    fun copy(name: String, id: String, newId: String, vararg changes: Pair<String, Any?>) {
        synchronized(this) { save(name, find(name, id).with("id" to newId, *changes)) }
    }

    /** Removes the rows of table [name] whose [key] is [value], for a state the data file lacks (e.g. no stored card). */
    fun remove(name: String, key: String, value: String) {
        synchronized(this) { table(name).removeAll { it.str(key) == value } }
    }

    /** The row [id] of table [name], with the fields the stand-in keeps for itself (e.g. mails sent). */
    fun row(name: String, id: String): JsonObject = synchronized(this) { find(name, id) }

    // ---------------------------------------------------------------- routing

    private fun route(method: String, pattern: String, auth: Boolean = true, handler: Call.() -> Any?) {
        routes += Route(method, pattern.split('/'), auth, handler)
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath.trim('/')
        received += "${exchange.requestMethod} ${exchange.requestURI}"
        val brinovia = path.startsWith("customer/v1/brinovia")
        val reply = try {
            synchronized(this) { dispatch(exchange, path.split('/')) }
        } catch (e: ApiError) {
            errorReply(e, brinovia)
        } catch (e: Exception) {
            errorReply(ApiError(400, "INVALID_INPUT", e.message ?: e.toString()), brinovia)
        }
        exchange.responseHeaders.add("Content-Type", reply.type)
        exchange.responseHeaders.add("Cache-Control", "no-store")
        exchange.sendResponseHeaders(reply.status, if (reply.bytes.isEmpty()) -1 else reply.bytes.size.toLong())
        if (reply.bytes.isNotEmpty()) exchange.responseBody.write(reply.bytes)
    }

    private fun dispatch(exchange: HttpExchange, parts: List<String>): Reply {
        val candidates = routes.filter { r ->
            r.parts.size == parts.size && r.parts.indices.all { i -> r.parts[i].startsWith("{") || r.parts[i] == parts[i] }
        }
        if (candidates.isEmpty()) throw ApiError(404, "RESOURCE_NOT_FOUND", "No such resource: /${parts.joinToString("/")}")
        // A fixed segment beats a wildcard (tariffs/upgradeoptions before tariffs/{id}).
        val r = candidates.filter { it.method == exchange.requestMethod }
            .maxByOrNull { c -> c.parts.count { !it.startsWith("{") } }
            ?: throw ApiError(405, "METHOD_NOT_ALLOWED", "${exchange.requestMethod} not allowed here")
        val auth = exchange.requestHeaders.getFirst("Authorization")
        val token = auth?.removePrefix("Bearer ")?.takeIf { auth.startsWith("Bearer $TOKEN_PREFIX") }
        // Search and find is served to the app's API key alone (signed out, no user token).
        val apiKey = parts[0] == "searchandfind" && exchange.requestHeaders.getFirst("X-apikey") != null
        if (r.auth && token == null && !apiKey) throw ApiError(401, "UNAUTHORIZED", "Missing or unknown bearer token")
        val params = r.parts.indices.filter { r.parts[it].startsWith("{") }
            .associate { r.parts[it].trim('{', '}') to URLDecoder.decode(parts[it], Charsets.UTF_8) }
        val query = (exchange.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }.map {
            val kv = it.split('=', limit = 2)
            URLDecoder.decode(kv[0], Charsets.UTF_8) to URLDecoder.decode(kv.getOrElse(1) { "" }, Charsets.UTF_8)
        }.groupBy({ it.first }, { it.second })
        val host = exchange.requestHeaders.getFirst("Host") ?: "${InetAddress.getLoopbackAddress().hostAddress}:$port"
        val userId = token?.let { tokens[it] } ?: table("users").first().str("id")!!
        // As the real API: with the setting on, a token issued before the e-mail was verified is
        // refused outside identity/v1 until the app renews it (oauth/token).
        val verified = token?.let { verifiedClaims.getOrPut(it) { find("users", userId).bool("email_verified") != false } }
        if (r.auth && verified == false && settings.bool("email_verification_required") == true && parts[0] != "identity") {
            throw ApiError(403, "EMAIL_NOT_VERIFIED", "The user's e-mail address is not verified")
        }
        val call = Call(exchange.requestMethod, params, query, exchange.requestBody.readBytes().decodeToString(), "http://$host/", userId)
        return when (val result = r.handler(call)) {
            is Reply -> result
            null, Unit -> json(JsonObject(emptyMap()))
            is JsonElement -> json(result)
            else -> error("handler result ${result::class}")
        }
    }

    private fun json(element: JsonElement, status: Int = 200) =
        Reply(status, "application/json", Json.encodeToString(JsonElement.serializer(), element.public()).toByteArray())

    private fun errorReply(e: ApiError, brinovia: Boolean): Reply = json(
        if (brinovia) {
            obj("responseCode" to e.code, "responseDescription" to e.message, "additionalInformation" to obj("httpStatusCode" to e.status))
        } else {
            obj("errors" to JsonArray(listOf(obj("code" to e.code, "message" to e.message))))
        },
        e.status,
    )

    // ---------------------------------------------------------------- state helpers

    private fun table(name: String) = tables.getOrPut(name) { mutableListOf() }

    private fun nextId(prefix: String) = "$prefix-${++counter}"

    private fun find(name: String, id: String, key: String = "id", what: String = name) =
        table(name).firstOrNull { it.str(key) == id } ?: throw ApiError(404, "RESOURCE_NOT_FOUND", "Unknown $what '$id'")

    /** Replaces the row of [name] whose [key] equals the row's, or adds it; returns the row. */
    private fun save(name: String, row: JsonObject, key: String = "id"): JsonObject {
        val t = table(name)
        val i = t.indexOfFirst { it.str(key) == row.str(key) }
        if (i >= 0) t[i] = row else t += row
        // A charger's change is told on its realtime channels (PubNubRoutes.kt), as the app subscribes them.
        if (name == "home_stations" && i >= 0) for (kind in listOf("status-update", "charging-schedule-update")) {
            pubNub.publish("wallbox.${row.str("id")}.${kind}s", obj("event_type" to if (kind == "status-update") "wallbox-$kind" else kind, "charger_id" to row.str("id")))
        }
        return row
    }

    private fun user(call: Call) = find("users", call.userId, what = "user")

    /**
     * Tells a remote start or stop on the user's realtime channels, named as the app names them: the command's
     * answer on "Realtime user <id>", the session on "Connected as <id>".
     */
    private fun publishRemoteCharge(userId: String, command: String, session: JsonObject) {
        pubNub.publish("Realtime user $userId", obj("evse_id" to session.obj("location_info").str("evse_id"), "command_type" to command, "command_result" to "ACCEPTED"))
        pubNub.publish("Connected as $userId", session.public())
    }

    private fun now(): String = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString()

    // ---------------------------------------------------------------- identity/v1

    private fun identityRoutes() {
        route("POST", "identity/v1/login", auth = false) {
            // The body carries the sign-in provider's id token; any non-empty one maps to the
            // first user of the data file.
            if (bodyText.isBlank()) throw ApiError(400, "INVALID_INPUT", "id token required")
            obj("token" to issueToken(table("users").first().str("id")!!))
        }
        route("POST", "identity/v1/signup/native", auth = false) {
            val email = need("email")
            if (table("users").any { it.str("email").equals(email, ignoreCase = true) }) {
                throw ApiError(409, "AUTH_USER_ALREADY_EXISTS", "A user with this e-mail already exists")
            }
            val password = need("password")
            if (password.length < 8) throw ApiError(400, "AUTH_WEAK_PASSWORD", "Password must have at least 8 characters")
            val id = nextId("user")
            save("users", obj(
                "id" to id, "tenant_id" to table("users").first().str("tenant_id"), "email" to email, "password" to password,
                "first_name" to (str("first_name") ?: str("firstName")), "last_name" to (str("last_name") ?: str("lastName")),
                "country" to str("country"), "email_verified" to false,
            ))
            body["consents"]?.jsonArray?.forEach { c -> addConsent(id, c.jsonObject) }
            obj("token" to issueToken(id))
        }
        route("GET", "identity/v1/userinfo") { user(this).without("password") }
        route("PATCH", "identity/v1/userinfo") {
            val changes = body.filterKeys { it in setOf("first_name", "last_name", "country") }
            if (changes.isEmpty()) throw ApiError(400, "INVALID_INPUT", "Nothing to update")
            save("users", user(this).with(changes))
            null
        }
        route("POST", "identity/v1/verification-email") {
            val u = user(this)
            save("users", u.with("_verification_mails" to (u.int("_verification_mails") ?: 0) + 1))
            null
        }
        route("POST", "identity/v1/deletion-request") {
            save("users", user(this).with("_deletion_requested_at" to now()))
            null
        }
    }

    private fun issueToken(userId: String): String {
        val token = TOKEN_PREFIX + nextId(userId)
        tokens[token] = userId
        verifiedClaims[token] = find("users", userId).bool("email_verified") != false
        return token
    }

    // ---------------------------------------------------------------- the sign-in's token endpoint

    private fun tokenRoutes() {
        // Auth0's refresh-token grant (renewAuth): a new access token with the user's claims of now.
        route("POST", "oauth/token", auth = false) {
            // Only the refresh-token grant is served here. Any other grant type fails with the
            // Elli error list {"errors":[...]}, while Auth0's /oauth/token also serves other
            // grants and answers refusals as {"error", "error_description"}. The body is also read
            // only as JSON through Call.body, while Auth0 accepts a form-encoded body as well.
            if (str("grant_type") != "refresh_token") throw ApiError(403, "unsupported_grant_type", "Only refresh tokens are served")
            // The refresh token is not looked up the way Auth0 looks it up. Any value
            // "stub-refresh-<id>" names the user <id> directly. An unknown id fails in find with a
            // 404 RESOURCE_NOT_FOUND in the Elli error shape, where Auth0 answers invalid_grant.
            val userId = need("refresh_token").removePrefix(TOKEN_PREFIX + "refresh-")
            // The ID token holds only "sub" under {"alg":"none"} and has an empty signature part.
            // An Auth0 ID token is signed and also carries iss, aud, iat and exp.
            val idToken = listOf("""{"alg":"none"}""", """{"sub":"${find("users", userId, what = "user").str("id")}"}""")
                .joinToString(".", postfix = ".") { java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(it.toByteArray()) }
            // expires_in is always 3600 and scope is always these three values, whatever was asked
            // for. Auth0 takes the lifetime from the API's settings and the scope from what was
            // granted.
            obj("access_token" to issueToken(userId), "id_token" to idToken, "token_type" to "Bearer",
                "refresh_token" to need("refresh_token"), "expires_in" to 3600, "scope" to "offline_access openid profile")
        }
        // Auth0's password-reset mail (resetPassword): counted on the user it goes to, as the tenant sends it.
        route("POST", "dbconnections/change_password", auth = false) {
            // Only the e-mail is read here. client_id and connection, which Auth0 requires on this
            // endpoint, are ignored. An address no user has still gets a success answer.
            val u = table("users").firstOrNull { it.str("email").equals(need("email"), ignoreCase = true) }
            // No mail is sent, unlike with Auth0. The request only raises the
            // _password_reset_mails counter on the matching user. row() shows that counter to
            // tests, and public() strips it from answers.
            u?.let { save("users", it.with("_password_reset_mails" to (it.int("_password_reset_mails") ?: 0) + 1)) }
            null
        }
    }

    // ---------------------------------------------------------------- agreement/v1

    private fun legalDocument(type: String): JsonObject {
        val docs = data.obj("legal_documents")
        return (docs[type] ?: docs["*"] ?: throw ApiError(404, "RESOURCE_NOT_FOUND", "Unknown document type '$type'")).jsonObject
    }

    private fun addConsent(userId: String, c: JsonObject) {
        val version = c.str("version") ?: throw ApiError(400, "INVALID_INPUT", "'version' is required")
        if (!Regex("\\d+\\.\\d+").matches(version)) throw ApiError(400, "INVALID_INPUT", "version must be 'major.minor'")
        table("consents") += obj(
            "user_id" to userId, "type" to (c.str("type") ?: throw ApiError(400, "INVALID_INPUT", "'type' is required")),
            "country" to c.str("country")?.uppercase(), "language" to c.str("language"), "version" to version, "created_at" to now(),
        )
    }

    private fun agreementRoutes() {
        route("GET", "agreement/v1/meta", auth = false) {
            val type = queryParam("type") ?: throw ApiError(400, "INVALID_INPUT", "'type' is required")
            val doc = legalDocument(type)
            val country = queryParam("country") ?: "DE"
            val language = queryParam("language") ?: "en"
            obj("version" to doc.str("version"), "link" to "${base}docs/legal/$type.html?country=$country&language=$language")
        }
        route("GET", "agreement/v1/consent") {
            val type = queryParam("type") ?: throw ApiError(400, "INVALID_INPUT", "'type' is required")
            val country = queryParam("country")
            JsonArray(table("consents").filter {
                it.str("user_id") == userId && it.str("type") == type && (country == null || it.str("country") == country.uppercase())
            }.map { obj("version" to it.str("version"), "consent" to true) })
        }
        route("POST", "agreement/v1/consent") { addConsent(userId, body); null }
        route("GET", "docs/legal/{type}", auth = false) {
            val type = p.getValue("type").removeSuffix(".html")
            val doc = legalDocument(type)
            val title = if (doc === data.obj("legal_documents")["*"]) "${doc.str("title")}: $type" else doc.str("title")!!
            val text = data["legal_text"]!!.jsonArray.joinToString("") { "<p>${esc(it.jsonPrimitive.content)}</p>" }
            html("<h1>${esc(title)}</h1><p>Version ${doc.str("version")} (${esc(queryParam("country") ?: "")}, ${esc(queryParam("language") ?: "")})</p>$text")
        }
    }

    // ---------------------------------------------------------------- app-middleware/v1

    private fun deviceRoutes() {
        fun device(call: Call, id: String) = obj(
            "id" to id, "user_id" to call.userId, "device_os" to "android", "app_version" to call.need("app_version"),
            "fcm_token" to call.need("fcm_token"), "locale" to call.str("locale"), "app_slug" to call.str("app_slug"),
        )
        route("PUT", "app-middleware/v1/device") { save("devices", device(this, nextId("device"))) }
        route("POST", "app-middleware/v1/device/{id}") {
            find("devices", p.getValue("id"), what = "device")
            save("devices", device(this, p.getValue("id")))
        }
        route("DELETE", "app-middleware/v1/device/{id}/fcm-token") {
            save("devices", find("devices", p.getValue("id"), what = "device").with("fcm_token" to JsonNull))
            null
        }
    }

    // ---------------------------------------------------------------- customer/v1

    private fun subscriber(call: Call) = table("subscribers").firstOrNull { it.str("iam_id") == call.userId }
        ?: throw ApiError(404, "RESOURCE_NOT_FOUND", "No subscriber for this user")

    private fun tariff(id: String) = find("tariffs", id, what = "tariff")

    private fun subscription(id: String) = find("subscriptions", id, what = "subscription")

    /** The public location and charging spot of [evseId] (as written, or without the '*'s). */
    private fun evse(evseId: String): Pair<JsonObject, JsonObject> {
        val norm = { v: String -> v.replace("*", "").uppercase() }
        for (row in table("public_locations")) for (spot in spots(row)) {
            if (norm(spot.str("evse_id")!!) == norm(evseId)) return row to spot
        }
        throw ApiError(404, "RESOURCE_NOT_FOUND", "Unknown charging point '$evseId'")
    }

    /** Energy of a public session: 11 kW since its start, in kWh with two decimals. */
    private fun publicEnergyKwh(s: JsonObject): Double =
        Math.round(Duration.between(Instant.parse(s.str("start_datetime")!!), Instant.now()).seconds * 11.0 / 36.0) / 100.0

    private fun activeSubscription() = table("subscriptions").firstOrNull { it.str("status") == "active" }

    private fun newSubscription(tariff: JsonObject, status: String, start: Instant): JsonObject = obj(
        "id" to nextId("subscription"), "currency" to tariff.str("currency"), "status" to status,
        "start_date" to start.truncatedTo(ChronoUnit.SECONDS).toString(),
        "end_date" to start.plus(Duration.ofDays(30L * ((tariff.double("duration_months") ?: 12.0).toLong()))).truncatedTo(ChronoUnit.SECONDS).toString(),
        "tariff_id" to tariff.str("id"), "tariff_name" to tariff.str("name"), "automatic_renewal" to tariff.bool("automatic_renewal"),
        "sign_up_fee" to tariff.double("sign_up_fee"), "notice_period_days" to tariff.int("notice_period_days"),
        "plug_and_charge" to obj("state" to "DISABLED", "emaid" to "DE-STB-C${(++counter).toString().padStart(8, '0')}-X"),
    )

    private fun checkVin(call: Call, tariff: JsonObject) {
        if (tariff.str("restriction") == "vehicle_based" && call.str("vehicle_identification_number").isNullOrBlank()) {
            throw ApiError(400, "INVALID_INPUT", "This tariff needs a vehicle identification number")
        }
    }

    private fun customerRoutes() {
        route("GET", "customer/v1/subscriber") { subscriber(this) }
        route("POST", "customer/v1/subscriber") {
            table("subscribers").firstOrNull { it.str("iam_id") == userId } ?: save("subscribers", obj(
                "id" to "sub-$userId", "status" to "active", "iam_id" to userId, "fleet_id" to "fleet-1", "billing_info_completed" to false,
            ))
        }
        for (verb in listOf("POST", "PUT")) route(verb, "customer/v1/subscriber/billinginfo") {
            val s = subscriber(this)
            if (verb == "POST" && s.bool("billing_info_completed") == true) throw ApiError(409, "BILLING_INFO_EXISTS", "Billing info already saved")
            val address = body["address"] as? JsonObject ?: throw ApiError(400, "INVALID_INPUT", "'address' is required")
            save("subscribers", s.with("payment_account_no" to need("payment_account_no"), "tax_number" to str("tax_number"),
                "address" to address, "billing_info_completed" to true))
            null
        }
        route("GET", "customer/v1/subscriber/coupons") { obj("vouchers" to JsonArray(table("vouchers"))) }
        route("POST", "customer/v1/subscriber/coupons") {
            val code = need("coupon_code").trim().uppercase()
            val def = table("voucher_codes").firstOrNull { it.str("coupon_code") == code }
                ?: throw ApiError(404, "RESOURCE_NOT_FOUND", "The voucher code '$code' is not valid")
            if (table("vouchers").any { it.str("coupon_code") == code }) throw ApiError(409, "VOUCHER_ALREADY_REDEEMED", "This voucher was already redeemed")
            val days = def.int("valid_days") ?: 0
            if (days <= 0) throw ApiError(400, "VOUCHER_EXPIRED", "This voucher has expired")
            save("vouchers", obj(
                "coupon_code" to code, "currency" to def.str("currency"), "original_credit" to def.double("credit"),
                "remaining_credit" to def.double("credit"), "expires_at" to Instant.now().plus(Duration.ofDays(days.toLong())).truncatedTo(ChronoUnit.SECONDS).toString(),
                "reserved_at" to JsonNull, "status" to "active",
            ), key = "coupon_code")
            null
        }
        route("GET", "customer/v1/cars") { JsonArray(table("cars").filter { it.str("iam_id") == userId }) }
        route("POST", "customer/v1/cars") { save("cars", body.with("id" to nextId("car"), "iam_id" to userId)); null }
        route("PUT", "customer/v1/cars/{id}") {
            // The app addresses its car by VIN; a VIN being assigned is new, the body's id names the car,
            // and a body without one (a car the app forgot on unpairing) the user's car.
            val car = table("cars").firstOrNull { c ->
                c.str("iam_id") == userId && (c.str("vehicle_identification_number") == p["id"] || c.str("id") == (body.str("id") ?: c.str("id")))
            } ?: find("cars", p.getValue("id"), what = "car")
            // A PUT replaces the car: a field left out (e.g. the VIN of an unpaired car) is gone.
            save("cars", body.with("id" to car.str("id"), "iam_id" to userId))
            null
        }
        route("GET", "customer/v1/tariffs") { JsonArray(table("tariffs")) }
        route("GET", "customer/v1/tariffs/upgradeoptions") {
            // Upgrades are offered only on an active subscription.
            val current = activeSubscription()?.let { tariff(it.str("tariff_id")!!) }
            JsonArray(if (current == null) emptyList() else table("tariffs").filter {
                it.str("id") != current?.str("id") && it.bool("mutable") == true &&
                    (it.double("subscription_monthly_fee") ?: 0.0) >= (current?.double("subscription_monthly_fee") ?: 0.0)
            })
        }
        route("GET", "customer/v1/tariffs/followupoptions") {
            val current = activeSubscription()?.str("tariff_id")
            JsonArray(table("tariffs").filter { it.str("id") != current && it.str("restriction") != "vehicle_based" })
        }
        route("GET", "customer/v1/tariffs/{id}") { tariff(p.getValue("id")) }
        route("GET", "customer/v1/tariffs/{id}/pdf") {
            val t = tariff(p.getValue("id"))
            pdf(listOf("Tariff ${t.str("name")}", t.str("description") ?: "",
                "Monthly fee: ${t.double("subscription_monthly_fee")} ${t.str("currency")}",
                "Sign-up fee: ${t.double("sign_up_fee")} ${t.str("currency")}",
                "RFID card: ${t.double("rfid_card_price")} ${t.str("currency")}",
                "Notice period: ${t.int("notice_period_days")} days") +
                (t["charging_conditions"]?.jsonArray ?: JsonArray(emptyList())).map {
                    val c = it.jsonObject
                    "${c.str("operator_name")}: AC ${c.double("fixed_pricing_ac_price")} / DC ${c.double("fixed_pricing_dc_price")} ${c.str("currency")} per ${c.str("fixed_pricing_unit")}"
                })
        }
        route("GET", "customer/v1/rfidcards") { JsonArray(table("rfid_cards")) }
        route("POST", "customer/v1/rfidcards") { addCard(need("rfid_card_number"), null) }
        route("POST", "customer/v1/rfidcards/{id}/deactivate") { setCardStatus(p.getValue("id"), "inactive", "active"); null }
        route("POST", "customer/v1/rfidcards/{id}/activate") { setCardStatus(p.getValue("id"), "active", "inactive"); null }
        route("GET", "customer/v1/subscriptions") { JsonArray(table("subscriptions")) }
        route("POST", "customer/v1/subscriptions") {
            subscriber(this)
            val t = tariff(need("tariff_id"))
            checkVin(this, t)
            if (activeSubscription() != null) throw ApiError(409, "SUBSCRIPTION_ALREADY_ACTIVE", "There is already an active subscription")
            val sub = save("subscriptions", newSubscription(t, "active", Instant.now()))
            if (body.bool("order_rfid_card") == true) {
                body["shipping_address"] as? JsonObject ?: throw ApiError(400, "INVALID_INPUT", "'shipping_address' is required")
                save("rfid_cards", obj("id" to nextId("card"), "number" to "RFID${(++counter).toString().padStart(8, '0')}",
                    "label" to "Ordered card", "subscription_id" to sub.str("id"), "status" to "readytopair", "public_charging" to false, "updated_at" to now()))
            }
            sub
        }
        route("GET", "customer/v1/subscriptions/{id}") { subscription(p.getValue("id")) }
        route("POST", "customer/v1/subscriptions/{id}/cancel") {
            val sub = subscription(p.getValue("id"))
            if (need("subscription_id") != sub.str("id")) throw ApiError(400, "INVALID_INPUT", "subscription_id does not match the path")
            if (sub.str("status") == "inactive") throw ApiError(409, "SUBSCRIPTION_INVALID_STATE", "Subscription is not active")
            val earliest = Instant.now().plus(Duration.ofDays((sub.int("notice_period_days") ?: 14).toLong())).truncatedTo(ChronoUnit.SECONDS)
            // Cancelling stops the renewal; the term still runs at least the notice period.
            val end = maxOf(Instant.parse(sub.str("end_date")), earliest)
            save("subscriptions", sub.with("automatic_renewal" to false, "end_date" to end.toString()))
        }
        route("POST", "customer/v1/subscriptions/{id}/upgrade") {
            val old = subscription(p.getValue("id"))
            val t = tariff(need("tariff_id"))
            if (t.str("id") == old.str("tariff_id")) throw ApiError(409, "SUBSCRIPTION_SAME_TARIFF", "Already on this tariff")
            checkVin(this, t)
            table("subscriptions").removeAll { it.str("status") == "upcoming" }
            save("subscriptions", old.with("status" to "inactive", "end_date" to now(), "automatic_renewal" to false))
            save("subscriptions", newSubscription(t, "active", Instant.now()))
        }
        route("POST", "customer/v1/subscriptions/{id}/upcoming") {
            val old = subscription(p.getValue("id"))
            val t = tariff(need("tariff_id"))
            checkVin(this, t)
            table("subscriptions").removeAll { it.str("status") == "upcoming" }
            save("subscriptions", old.with("automatic_renewal" to false))
            save("subscriptions", newSubscription(t, "upcoming", Instant.parse(old.str("end_date"))))
        }
        route("POST", "customer/v1/subscriptions/{id}/enableplugandcharge") {
            val sub = subscription(p.getValue("id"))
            if (tariff(sub.str("tariff_id")!!).bool("plug_and_charge_capable") != true) {
                throw ApiError(409, "PLUG_AND_CHARGE_NOT_SUPPORTED", "The tariff of this subscription has no Plug&Charge")
            }
            val pcid = need("pcid")
            val known = pcid in settings["known_pcids"]!!.jsonArray.map { it.jsonPrimitive.content }
            val pnc = sub.obj("plug_and_charge").with("pcid" to pcid, "state" to if (known) "ENABLED" else "PCID_NOT_IN_HUBJECT_POOL",
                "message" to if (known) JsonNull else JsonPrimitive("PCID $pcid is not known"))
            save("subscriptions", sub.with("plug_and_charge" to pnc))
        }
        route("POST", "customer/v1/subscriptions/{id}/disableplugandcharge") {
            val sub = subscription(p.getValue("id"))
            save("subscriptions", sub.with("plug_and_charge" to sub.obj("plug_and_charge").with("state" to "DISABLED", "message" to JsonNull)))
        }
        route("POST", "customer/v1/subscriptions/{id}/pairrfidcard") {
            val sub = subscription(p.getValue("id"))
            val number = need("rfid_card_number")
            val card = table("rfid_cards").firstOrNull { it.str("number") == number } ?: addCard(number, str("label"))
            if (card.str("subscription_id") != null && card.str("subscription_id") != sub.str("id")) {
                throw ApiError(409, "RFID_CARD_INVALID_STATE", "Card is paired with another subscription")
            }
            save("rfid_cards", card.with("subscription_id" to sub.str("id"), "pairing_date" to now(), "status" to "active",
                "label" to (str("label") ?: card.str("label")), "public_charging" to true, "updated_at" to now()))
            obj("rfid_card_id" to card.str("id"), "message" to "Card paired", "status" to 200)
        }
        route("GET", "customer/v1/charging/records") {
            val offset = queryParam("offset")?.toInt() ?: 0
            val limit = queryParam("limit")?.toInt() ?: 20
            if (offset < 0 || limit <= 0) throw ApiError(400, "INVALID_INPUT", "offset >= 0 and limit > 0 expected")
            JsonArray(table("charging_records").sortedByDescending { it.str("start_date_time") }.drop(offset).take(limit))
        }
        route("GET", "customer/v1/charging/records/{id}") { find("charging_records", p.getValue("id"), what = "charging record") }
        // Public charging (PublicChargingRepository): remote start/stop at an EVSE, the sessions, the
        // PubNub token of the remote-charge status channel and unlocking an EVSE; EVSEs are those of
        // public_locations.
        route("POST", "customer/v1/charging/sessions/start") {
            val (loc, spot) = evse(need("evse_id"))
            activeSubscription() ?: throw ApiError(409, "PUBLICCHARGING_NO_ACTIVE_SUBSCRIPTION", "No active subscription")
            if ("REMOTE_START_STOP_CAPABLE" !in spot["capabilities"]!!.jsonArray.map { it.jsonPrimitive.content }) {
                throw ApiError(409, "PUBLICCHARGING_REMOTE_START_NOT_SUPPORTED", "The charging point can't be started remotely")
            }
            if (table("public_sessions").any { it.obj("location_info").str("evse_id") == spot.str("evse_id") && it.str("status") == "ACTIVE" }) {
                throw ApiError(409, "PUBLICCHARGING_EVSE_OCCUPIED", "A session is already running at this charging point")
            }
            val a = loc.obj("address")
            save("public_sessions", obj("id" to nextId("public-session"), "start_datetime" to now(), "energy_consumption_in_kwh" to 0.0,
                "auth_method" to "COMMAND", "status" to "ACTIVE", "last_updated_cpo" to now(),
                "location_info" to obj("location_id" to loc.str("location_id"), "evse_uid" to spot.str("charging_spot_id"), "evse_id" to spot.str("evse_id"),
                    "connector_id" to spot["connectors"]!!.jsonArray.first().jsonObject.str("connector_id"),
                    "address" to obj("city" to a.str("city"), "street" to a.str("street"), "zip" to a.str("zip")))))
            publishRemoteCharge(userId, "REMOTE_START", table("public_sessions").last())
            null
        }
        route("POST", "customer/v1/charging/sessions/stop") {
            val id = evse(need("evse_id")).second.str("evse_id")
            val s = table("public_sessions").firstOrNull { it.obj("location_info").str("evse_id") == id && it.str("status") == "ACTIVE" }
                ?: throw ApiError(404, "RESOURCE_NOT_FOUND", "No running session at '$id'")
            publishRemoteCharge(userId, "REMOTE_STOP",
                save("public_sessions", s.with("status" to "COMPLETED", "energy_consumption_in_kwh" to publicEnergyKwh(s), "last_updated_cpo" to now())))
            null
        }
        route("GET", "customer/v1/charging/sessions") {
            JsonArray(table("public_sessions").map { if (it.str("status") == "ACTIVE") it.with("energy_consumption_in_kwh" to publicEnergyKwh(it)) else it })
        }
        route("GET", "customer/v1/charging/pubnub/auth") {
            obj("token" to "$TOKEN_PREFIX" + "pn-" + Integer.toHexString(("public" + userId).hashCode()), "ttl" to settings.int("pubnub_ttl_minutes"))
        }
        route("POST", "customer/v1/charging/evses/unlock") { evse(need("evse_id")); null }
        route("GET", "customer/v1/invoices") { JsonArray(table("invoices").sortedByDescending { it.str("created_at") }) }
        route("GET", "customer/v1/invoices/{id}/pdf") {
            val inv = find("invoices", p.getValue("id"), what = "invoice")
            if (inv.str("status") != "pdf_received") throw ApiError(409, "INVOICE_PDF_NOT_READY", "The invoice PDF is not ready yet")
            val u = user(this)
            pdf(listOf("Invoice ${inv.str("id")}", "Date: ${inv.str("created_at")}", "Customer: ${u.str("first_name")} ${u.str("last_name")}",
                "Customer number: ${subscriber(this).str("customer_number") ?: "-"}", "Period: ${inv.str("period")}",
                "Amount: ${inv.double("amount")} ${settings.str("currency")}"))
        }
        route("GET", "plugandcharge/v1/provisioningcertificates/{pcid}") {
            val pcid = p.getValue("pcid")
            if (pcid !in settings["known_pcids"]!!.jsonArray.map { it.jsonPrimitive.content }) throw ApiError(404, "RESOURCE_NOT_FOUND", "Unknown PCID '$pcid'")
            obj("pcid" to pcid)
        }
    }

    private fun addCard(number: String, label: String?): JsonObject {
        if (table("rfid_cards").any { it.str("number") == number }) throw ApiError(409, "RFID_CARD_INVALID_STATE", "Card $number is already registered")
        if (!stock.remove(number)) throw ApiError(404, "RFID_CARDS_CARD_NOT_FOUND", "No card with number $number")
        return save("rfid_cards", obj("id" to nextId("card"), "number" to number, "label" to label, "status" to "readytopair",
            "public_charging" to false, "updated_at" to now()))
    }

    private fun setCardStatus(id: String, to: String, from: String) {
        val card = find("rfid_cards", id, what = "RFID card").takeIf { it.str("status") != "archived" } ?: throw ApiError(404, "RFID_CARDS_CARD_NOT_FOUND", "Card archived")
        if (card.str("status") != from) throw ApiError(409, "RFID_CARD_INVALID_STATE", "Card is ${card.str("status")}, not $from")
        save("rfid_cards", card.with("status" to to, "updated_at" to now()))
    }

    // ---------------------------------------------------------------- customer/v1/brinovia (BrinoVia errors)

    private fun brinoviaOk(call: Call, extra: JsonObject = JsonObject(emptyMap())): JsonObject {
        val t = Instant.now().atZone(ZoneOffset.UTC)
        return obj("responseCode" to "00", "responseDescription" to "Approved", "partnerReference" to (call.queryParam("partnerReference") ?: call.str("partnerReference")),
            "programCode" to (call.queryParam("programCode") ?: call.str("programCode")), "accno" to settings.str("payment_account_number"),
            "sysDate" to t.toLocalDate().toString(), "sysTime" to "%02d%02d%02d".format(t.hour, t.minute, t.second),
            "localDate" to (call.queryParam("localDate") ?: call.str("localDate")), "localTime" to (call.queryParam("localTime") ?: call.str("localTime"))).with(extra)
    }

    private fun checkAccount(call: Call, account: String) {
        if (account != settings.str("payment_account_number") && account != call.userId && account.trimEnd('_') != call.userId) {
            throw ApiError(404, "E404", "Unknown payment account '$account'")
        }
    }

    private fun storedOption(ref: String) = table("stored_payment_options").firstOrNull { it.str("reference") == ref }
        ?: throw ApiError(404, "E404", "Unknown payment option '$ref'")

    private fun brinoviaRoutes() {
        val prefix = "customer/v1/brinovia/account"
        route("GET", "$prefix/{acc}/paymentOptions") {
            checkAccount(this, p.getValue("acc"))
            obj("paymentOptions" to JsonArray(table("payment_options").map {
                obj("name" to it.str("name"), "code" to it.str("code"), "iconUrl" to "${base}img/${it.str("icon")}.png")
            }))
        }
        route("GET", "$prefix/{acc}/storedPaymentOptions") {
            checkAccount(this, p.getValue("acc"))
            brinoviaOk(this, obj("paymentOptions" to JsonArray(table("stored_payment_options").sortedByDescending { it["isDefault"]?.toString() == "true" }.map {
                it.with("iconUrl" to "${base}img/${it.str("code")!!.lowercase()}.png")
            })))
        }
        route("GET", "$prefix/{acc}") { checkAccount(this, p.getValue("acc")); brinoviaOk(this) }
        route("PUT", prefix) {
            for (k in listOf("partnerReference", "lastName", "firstName", "addr1", "city", "postCode", "countryCode")) need(k)
            save("payment_accounts", body.with("id" to need("partnerReference")))
            brinoviaOk(this)
        }
        route("POST", "$prefix/{acc}/storedPaymentOptions/initAdd") {
            checkAccount(this, p.getValue("acc"))
            val code = need("paymentOptionCode")
            if (table("payment_options").none { it.str("code") == code }) throw ApiError(400, "E400", "Unknown payment option code '$code'")
            val token = nextId("auth-token")
            save("pending_payments", obj("id" to token, "code" to code))
            obj("authorizationToken" to token)
        }
        route("PUT", "$prefix/{acc}/storedPaymentOptions/completeAdd") {
            checkAccount(this, p.getValue("acc"))
            val token = need("authorizationToken")
            val pending = table("pending_payments").firstOrNull { it.str("id") == token }
                ?: throw ApiError(400, "E401", "Unknown or used authorization token")
            table("pending_payments").remove(pending)
            val option = table("payment_options").first { it.str("code") == pending.str("code") }
            val ref = nextId("pay-ref")
            val u = user(this)
            // The provider registers a card valid for three years, to the end of the month.
            val validUntil = LocalDate.now(ZoneOffset.UTC).plusYears(3).let { it.withDayOfMonth(it.lengthOfMonth()) }
            save("stored_payment_options", obj("code" to option.str("code"), "reference" to ref, "name" to option.str("name"),
                "expiryMonth" to validUntil.monthValue, "expiryYear" to validUntil.year, "validUntilDate" to validUntil.toString(),
                "carrierNumber" to "************${(1000 + counter % 9000)}", "isDefault" to table("stored_payment_options").isEmpty(),
                "statusCode" to "A", "billingAddress" to obj("fullName" to "${u.str("first_name")} ${u.str("last_name")}")), key = "reference")
            obj("storedPaymentOptionReference" to ref)
        }
        route("POST", "$prefix/{acc}/storedPaymentOptions/{ref}/setDefault") {
            checkAccount(this, p.getValue("acc"))
            val ref = storedOption(p.getValue("ref")).str("reference")
            table("stored_payment_options").replaceAll { it.with("isDefault" to (it.str("reference") == ref)) }
            brinoviaOk(this)
        }
        route("DELETE", "$prefix/{acc}/storedPaymentOptions/{ref}") {
            checkAccount(this, p.getValue("acc"))
            table("stored_payment_options").remove(storedOption(p.getValue("ref")))
            brinoviaOk(this)
        }
    }

    // ---------------------------------------------------------------- chargeathome/v1

    private fun station(id: String) = find("home_stations", id, what = "charging station")

    private fun sessionsOf(stationId: String) = table("home_sessions").filter { it.str("station_id") == stationId }

    private fun powerWatts() = settings.double("home_charging_power_watts") ?: 11000.0

    private fun energyWh(session: JsonObject): Double =
        Duration.between(Instant.parse(session.str("start_date_time")), Instant.now()).seconds * powerWatts() / 3600.0

    private fun setConnector(st: JsonObject, availability: String) = st.with("connectors" to JsonArray(
        (st["connectors"]?.jsonArray ?: JsonArray(emptyList())).map { it.jsonObject.with("availability" to availability) }))

    private fun endSession(session: JsonObject, faulted: Boolean) {
        table("home_sessions").remove(session)
        val st = station(session.str("station_id")!!)
        save("home_records", obj("id" to nextId("home-record"), "station_id" to st.str("id"), "station_name" to st.str("name"),
            "authentication_method" to "private_remote", "authorization_mode" to st.str("authorization_mode"), "connector_id" to "1",
            "start_date_time" to session.str("start_date_time"), "stop_date_time" to now(), "total_energy_wh" to energyWh(session),
            "created_at" to session.str("start_date_time"), "session_faulted" to faulted, "_reason" to "boost"))
        save("home_stations", setConnector(st, "available"))
    }

    private fun connected(id: String): JsonObject = station(id).also {
        if (it.str("connection_state") != "connected") throw ApiError(409, "CSMS_STATION_NOT_CONNECTED", "The charging station is not connected")
    }

    private fun records(call: Call, afterKey: String, beforeKey: String, dateKey: String) = table("home_records").filter { r ->
        val t = r.str(dateKey)!!
        (call.queryParam("station_id")?.let { it == r.str("station_id") } ?: true) &&
            (call.q["rfid_card_id"]?.let { r.str("rfid_card_id") in it } ?: true) &&
            (call.queryParam(afterKey)?.let { Instant.parse(t) >= Instant.parse(it) } ?: true) &&
            (call.queryParam(beforeKey)?.let { Instant.parse(t) <= Instant.parse(it) } ?: true)
    }

    private fun statsOf(list: List<JsonObject>) = obj(
        "number_of_records" to list.size, "total_energy_wh" to list.sumOf { it.double("total_energy_wh") ?: 0.0 },
        "average_duration_minutes" to if (list.isEmpty()) 0.0 else list.map {
            Duration.between(Instant.parse(it.str("start_date_time")), Instant.parse(it.str("stop_date_time") ?: now())).toMinutes().toDouble()
        }.average(),
    )

    /** Refreshes the firmware fields of a station from its state (an accepted update installs after a delay). */
    private fun firmware(st0: JsonObject, base: String): JsonObject {
        var st = st0
        val latest = data.obj("firmware_latest").str(st.str("model") ?: "")
        val process = st["_update"] as? JsonObject
        val delay = (settings.int("firmware_install_seconds") ?: 10).toLong()
        if (process != null && process.str("status") == "in_progress" &&
            Instant.parse(process.str("_started")).plusSeconds(delay) <= Instant.now()) {
            st = save("home_stations", st.with("_firmware" to process.str("version"), "_firmware_installed_at" to now(),
                "_update" to process.with("status" to "installed"), "last_connect" to now()))
        }
        val installed = st.str("_firmware")!!
        val consent = st["_consent"] as? JsonObject
        return obj("id" to st.str("id"), "model" to st.str("model"), "serial_number" to st.str("_serial_number"), "name" to (st.str("name") ?: st.str("id")),
            "installed_firmware" to obj("version" to installed, "id" to "fw-$installed", "installed_at" to st.str("_firmware_installed_at"),
                "release_notes_link" to "${base}docs/firmware/$installed.html"),
            "latest_update_process" to (st["_update"] ?: JsonNull),
            "recommended_firmware" to if (latest != null && latest != installed) obj("version" to latest, "id" to "fw-$latest",
                "release_notes_link" to "${base}docs/firmware/$latest.html", "consent" to (consent?.takeIf { it.str("firmware_id") == "fw-$latest" }
                    ?.let { obj("created_at" to it.str("created_at"), "decision" to it.str("decision")) } ?: JsonNull)) else JsonNull)
    }

    private fun chargeAtHomeRoutes() {
        val cah = "chargeathome/v1"
        route("GET", "$cah/locations") { obj("locations" to JsonArray(table("home_locations"))) }
        route("POST", "$cah/locations") {
            val st = station(need("station_id"))
            val loc = save("home_locations", obj("id" to nextId("home-loc"), "name" to str("name"), "description" to str("description"),
                "address" to (body["address"] ?: throw ApiError(400, "INVALID_INPUT", "'address' is required")),
                "geo_location" to (body["geo_location"] ?: JsonNull), "stations" to JsonArray(listOf(obj("id" to st.str("id"))))))
            save("home_stations", st.with("location_id" to loc.str("id")))
            loc
        }
        route("PATCH", "$cah/locations/{id}") {
            save("home_locations", find("home_locations", p.getValue("id"), what = "location").with(body.filterKeys {
                it in setOf("address", "geo_location", "name", "description")
            }))
            null
        }
        route("DELETE", "$cah/locations/{id}") {
            val loc = find("home_locations", p.getValue("id"), what = "location")
            table("home_locations").remove(loc)
            table("home_stations").filter { it.str("location_id") == loc.str("id") }
                .forEach { save("home_stations", JsonObject(it - "location_id")) }
            null
        }
        route("GET", "$cah/stations") {
            val list = table("home_stations")
            obj("total_count" to list.size, "offset" to 0, "limit" to 25, "stations" to JsonArray(list))
        }
        route("GET", "$cah/stations/{id}") { station(p.getValue("id")) }
        route("PATCH", "$cah/stations/{id}") {
            val st = save("home_stations", station(p.getValue("id")).with("name" to need("name")))
            obj("id" to st.str("id"), "connection_state" to st.str("connection_state"))
        }
        route("POST", "$cah/stations/claim") {
            val code = need("code").trim().uppercase()
            val entry = table("claimable_stations").firstOrNull { it.str("code") == code }
                ?: throw ApiError(404, "CSMS_UNKNOWN_PAIRING_CODE", "Unknown pairing code")
            val st = entry.obj("station")
            if (table("home_stations").any { it.str("id") == st.str("id") }) throw ApiError(409, "CSMS_STATION_ALREADY_CLAIMED", "Station already claimed")
            if (queryParam("dryrun") != "true") save("home_stations", st.with("lifecycle_state" to "activated", "last_connect" to now()))
            obj("message" to if (queryParam("dryrun") == "true") "Station can be claimed" else "Station claimed", "code" to code, "station_id" to st.str("id"))
        }
        route("POST", "$cah/stations/{id}/unclaim") {
            val st = station(p.getValue("id"))
            sessionsOf(st.str("id")!!).forEach { endSession(it, faulted = false) }
            table("home_stations").removeAll { it.str("id") == st.str("id") }
            table("home_locations").replaceAll { loc ->
                loc.with("stations" to JsonArray(loc["stations"]!!.jsonArray.filter { it.jsonObject.str("id") != st.str("id") }))
            }
            null
        }
        route("POST", "$cah/stations/{id}/reboot") {
            val st = connected(p.getValue("id"))
            sessionsOf(st.str("id")!!).forEach { endSession(it, faulted = true) }
            save("home_stations", setConnector(station(st.str("id")!!), "available").with("last_connect" to now(), "_rebooted_at" to now()))
            null
        }
        route("PUT", "$cah/stations/{id}/authorizationmode") {
            val mode = need("authorization_mode")
            if (mode !in setOf("no_authorization_cs", "authorization_csms")) throw ApiError(400, "INVALID_INPUT", "Unknown authorization mode '$mode'")
            save("home_stations", connected(p.getValue("id")).with("authorization_mode" to mode))
            null
        }
        route("PATCH", "$cah/stations/{id}/features") {
            val st = station(p.getValue("id"))
            var f = st["station_features"] as? JsonObject ?: JsonObject(emptyMap())
            (body["pv_surplus_charging"] as? JsonObject)?.let { patch ->
                val old = f["pv_surplus_charging"] as? JsonObject ?: obj("modbus_state" to "unknown")
                if (old.str("modbus_state") == "not_supported") throw ApiError(409, "FEATURE_NOT_SUPPORTED", "PV surplus charging is not supported")
                f = f.with("pv_surplus_charging" to old.with("mode" to (patch.str("mode") ?: old.str("mode"))))
            }
            (body["grid_price_optimized_charging"] as? JsonObject)?.let { patch ->
                val old = f["grid_price_optimized_charging"] as? JsonObject ?: obj("is_enabled" to false)
                f = f.with("grid_price_optimized_charging" to old.with(
                    "is_enabled" to (patch.bool("enable") ?: old.bool("is_enabled")),
                    "cost_savings_mode" to (patch.str("cost_savings_mode") ?: old.str("cost_savings_mode"))))
            }
            f = when (val feed = body["feed_in_price"]) {
                is JsonObject -> f.with("feed_in_price" to obj("amount" to feed.int("amount"), "currency" to feed.str("currency"), "precision" to feed.int("precision")))
                else -> if (body.isEmpty()) f.without("feed_in_price") else f
            }
            save("home_stations", st.with("station_features" to f))
            null
        }
        fun config(path: String, change: Call.(JsonObject) -> JsonObject) = route("PUT", "$cah/stations/{id}/device-configuration/$path") {
            save("home_stations", change(station(p.getValue("id"))))
            null
        }
        val featureDefaults = mapOf("pv_forecast_charging" to obj("is_enabled" to false), "pv_surplus_charging" to obj("modbus_state" to "unknown"))
        fun JsonObject.feature(name: String, vararg pairs: Pair<String, Any?>) = this.with("station_features" to this.obj("station_features").let { f ->
            f.with(name to ((f[name] as? JsonObject) ?: featureDefaults.getValue(name)).with(*pairs))
        })
        fun Call.flag(key: String) = body.bool(key) ?: throw ApiError(400, "INVALID_INPUT", "'$key' (boolean) is required")
        config("night-mode") { it.with("device_config" to it.obj("device_config").with("night_mode" to flag("night_mode"))) }
        config("boost-mode") { it.with("device_config" to it.obj("device_config").with("boost_mode" to flag("boost_mode"))) }
        config("pv-threshold") {
            val v = body.int("pv_threshold")?.takeIf { t -> t >= 0 } ?: throw ApiError(400, "INVALID_INPUT", "'pv_threshold' >= 0 is required")
            it.feature("pv_forecast_charging", "pv_threshold" to v)
        }
        config("pv-surplus-charging") { it.feature("pv_surplus_charging", "mode" to need("pv_surplus_charging")) }
        config("pv-forecast-charging") { it.feature("pv_forecast_charging", "is_enabled" to flag("pv_forecast_charging")) }
        config("auto-update") { it.with("_auto_update" to flag("auto_update")) }
        route("GET", "$cah/stations/{id}/device-configuration/auto-update") { obj("auto_update" to (station(p.getValue("id")).bool("_auto_update") ?: false)) }
        route("GET", "$cah/stations/{id}/statistics/day/{date}") {
            val st = station(p.getValue("id"))
            val zone = ZoneId.of(queryParam("timezone") ?: "UTC")
            val day = LocalDate.parse(p.getValue("date"))
            val from = day.atStartOfDay(zone).toInstant()
            val to = day.plusDays(1).atStartOfDay(zone).toInstant()
            val list = table("home_records").filter {
                it.str("station_id") == st.str("id") && Instant.parse(it.str("start_date_time")) < to && Instant.parse(it.str("stop_date_time") ?: now()) > from
            }
            // The day is measured while the charger is connected: idle between its records, nothing
            // after a disconnected charger's last connect (the chart's day then has a gap).
            val measuredTo = if (st.str("connection_state") == "connected") to else minOf(to, maxOf(from, Instant.parse(st.str("last_connect"))))
            var cursor = from
            val intervals = mutableListOf<JsonObject>()
            fun interval(start: Instant, end: Instant, reason: String, kw: Double) =
                intervals.add(obj("start" to start.toString(), "end" to end.toString(), "reason" to reason, "charging_power" to obj("kW" to kw, "type" to "measurement"),
                    // The market's price of the interval's starting hour (the data file's day-ahead prices).
                    "energy_price" to obj("amount" to settings["market_cents_per_kwh_by_hour"]!!.jsonArray[start.atZone(zone).hour].jsonPrimitive.int,
                        "currency" to settings.str("currency"), "precision" to 2)))
            list.sortedBy { it.str("start_date_time") }.forEach {
                val start = Instant.parse(it.str("start_date_time"))
                val end = Instant.parse(it.str("stop_date_time") ?: now())
                val hours = Duration.between(start, end).seconds / 3600.0
                val (s, e) = maxOf(start, cursor) to minOf(end, measuredTo)
                if (s >= e) return@forEach
                if (cursor < s) interval(cursor, s, "idle", 0.0)
                interval(s, e, it.str("_reason") ?: "unknown", if (hours > 0) (it.double("total_energy_wh") ?: 0.0) / 1000.0 / hours else 0.0)
                cursor = e
            }
            if (cursor < measuredTo) interval(cursor, measuredTo, "idle", 0.0)
            obj("date" to from.toString(), "energy_total_in_kwh" to list.sumOf { (it.double("total_energy_wh") ?: 0.0) } / 1000.0,
                "maximum_supported_charging_power_in_kw" to powerWatts() / 1000.0,
                "intervals" to JsonArray(intervals))
        }
        route("GET", "$cah/stations/{id}/statistics/savings") {
            val st = station(p.getValue("id"))
            val from = queryParam("from") ?: "0000"
            val to = queryParam("to") ?: "9999"
            val kwh = table("home_records").filter { it.str("station_id") == st.str("id") && it.str("start_date_time")!!.take(10) in from..to }
                .sumOf { it.double("total_energy_wh") ?: 0.0 } / 1000.0
            obj("savings" to obj("currency" to settings.str("currency"), "precision" to 2, "amount" to (kwh * (settings.double("home_savings_cents_per_kwh") ?: 0.0)).toInt()))
        }
        route("GET", "$cah/stations/{id}/charging-schedules/pv-forecast-schedule") {
            val st = station(p.getValue("id"))
            val enabled = (st.obj("station_features")["pv_forecast_charging"] as? JsonObject)?.bool("is_enabled") == true
            val wanted = q["status"] ?: listOf("planned", "in_progress")
            val today = LocalDate.now(ZoneOffset.UTC)
            val windows = if (!enabled) emptyList() else (0L..1L).map { d ->
                val s = today.plusDays(d).atTime(10, 0).toInstant(ZoneOffset.UTC)
                val e = today.plusDays(d).atTime(15, 0).toInstant(ZoneOffset.UTC)
                val status = when { Instant.now() < s -> "planned"; Instant.now() < e -> "in_progress"; else -> "finished" }
                obj("start" to s.toString(), "end" to e.toString(), "status" to status, "type" to "solar")
            }
            obj("charging_schedule" to JsonArray(windows.filter { it.str("status") in wanted }))
        }
        route("GET", "$cah/chargingrecords") {
            val all = records(this, "start_date_time_after", "start_date_time_before", "start_date_time").sortedByDescending { it.str("start_date_time") }
            val limit = queryParam("limit")?.toInt() ?: 25
            val offset = queryParam("offset")?.toInt() ?: 0
            obj("charging_records" to JsonArray(all.drop(offset).take(limit).map { r ->
                r.with("station_name" to (table("home_stations").firstOrNull { it.str("id") == r.str("station_id") }?.str("name") ?: r.str("station_name")))
            }), "limit" to limit, "total_count" to all.size)
        }
        route("GET", "$cah/chargingrecords/total-charged") {
            val list = records(this, "created_at_after", "created_at_before", "created_at")
            obj("total_count" to list.size, "total_energy_wh" to list.sumOf { it.double("total_energy_wh") ?: 0.0 })
        }
        route("GET", "$cah/chargingrecords/export") {
            // The history export: the filtered records as CSV, oldest first.
            val rows = records(this, "start_date_time_after", "start_date_time_before", "start_date_time").sortedBy { it.str("start_date_time") }
            val csv = listOf("start_date_time,stop_date_time,station_id,rfid_card,energy_kwh") + rows.map { r ->
                listOf(r.str("start_date_time"), r.str("stop_date_time") ?: "", r.str("station_id"), r.str("rfid_card_label") ?: "",
                    ((r.double("total_energy_wh") ?: 0.0) / 1000.0).toString()).joinToString(",")
            }
            Reply(200, "text/csv; charset=utf-8", csv.joinToString("\n", postfix = "\n").toByteArray())
        }
        route("GET", "$cah/statistics/charging-records/years/{year}") {
            val year = p.getValue("year")
            val list = records(this, "-", "-", "start_date_time").filter { it.str("start_date_time")!!.startsWith(year) }
            statsOf(list).with("months" to JsonArray((1..12).map { m ->
                val key = "$year-${m.toString().padStart(2, '0')}"
                obj("month" to key, "total_energy_wh" to list.filter { it.str("start_date_time")!!.startsWith(key) }.sumOf { it.double("total_energy_wh") ?: 0.0 })
            }))
        }
        route("GET", "$cah/statistics/charging-records/years/{year}/months/{month}") {
            val ym = LocalDate.of(p.getValue("year").toInt(), p.getValue("month").toInt(), 1)
            val key = ym.toString().take(7)
            val list = records(this, "-", "-", "start_date_time").filter { it.str("start_date_time")!!.startsWith(key) }
            statsOf(list).with("days" to JsonArray((1..ym.lengthOfMonth()).map { d ->
                val date = ym.withDayOfMonth(d)
                obj("date" to date.atStartOfDay(ZoneOffset.UTC).toInstant().toString(),
                    "total_energy_wh" to list.filter { it.str("start_date_time")!!.startsWith(date.toString()) }.sumOf { it.double("total_energy_wh") ?: 0.0 })
            }))
        }
        route("GET", "$cah/charging-sessions") {
            val id = queryParam("station_id")
            obj("charging_sessions" to JsonArray(table("home_sessions").filter { id == null || it.str("station_id") == id }.map {
                it.with("energy_consumption_wh" to energyWh(it), "momentary_charging_speed_watts" to powerWatts())
            }))
        }
        route("GET", "$cah/charging-sessions/accumulated") {
            val st = station(queryParam("station_id") ?: throw ApiError(400, "INVALID_INPUT", "'station_id' is required"))
            val s = sessionsOf(st.str("id")!!).firstOrNull()
            obj("station_id" to st.str("id"), "start_date_time" to s?.str("start_date_time"),
                "accumulated_energy_wh" to (s?.let { energyWh(it) } ?: 0.0), "momentary_charging_speed_watts" to if (s != null) powerWatts() else 0.0)
        }
        route("POST", "$cah/chargingsessions/start") {
            val st = connected(need("station_id"))
            if (sessionsOf(st.str("id")!!).isNotEmpty()) throw ApiError(409, "CSMS_STATION_IS_OCCUPIED", "A session is already running")
            val s = save("home_sessions", obj("id" to nextId("session"), "station_id" to st.str("id"), "charging_state" to "charging",
                "start_date_time" to now(), "authorization_mode" to st.str("authorization_mode"), "lifecycle_state" to "active"))
            save("home_stations", setConnector(st, "occupied"))
            obj("id" to s.str("id"), "station_id" to st.str("id"), "station_name" to st.str("name"), "authentication_method" to "private_remote",
                "authorization_mode" to st.str("authorization_mode"))
        }
        route("POST", "$cah/chargingsessions/{id}/stop") {
            // The app's interface passes a charger id here, its client a session id: accept both.
            val id = p.getValue("id")
            val s = table("home_sessions").firstOrNull { it.str("id") == id || it.str("station_id") == id }
                ?: throw ApiError(404, "RESOURCE_NOT_FOUND", "No running session '$id'")
            connected(s.str("station_id")!!)
            endSession(s, faulted = false)
            null
        }
        route("GET", "$cah/energy-contracts") { JsonArray(table("energy_contracts")) }
        route("POST", "$cah/energy-contracts") {
            val st = station(need("station_id"))
            val type = need("contract_type")
            if (type !in setOf("VOLKSWAGEN_NATURSTROM_FLEX", "OTHER_PROVIDER")) throw ApiError(400, "INVALID_INPUT", "Unknown contract type '$type'")
            save("energy_contracts", obj("contract_id" to nextId("contract"), "contract_type" to type, "contract_number" to str("contract_number"),
                "customer_number" to str("customer_number"), "stations" to JsonArray(listOf(obj("id" to st.str("id"))))), key = "contract_id")
        }
        route("DELETE", "$cah/energy-contracts/{id}") { table("energy_contracts").remove(find("energy_contracts", p.getValue("id"), "contract_id", "energy contract")); null }
        route("GET", "$cah/pv-installations") {
            val list = table("pv_installations")
            obj("total_count" to list.size, "offset" to 0, "limit" to 25, "pv_installations" to JsonArray(list))
        }
        route("POST", "$cah/pv-installations") {
            find("home_locations", need("location_id"), what = "location")
            val capacity = body.int("capacity")?.takeIf { it > 0 } ?: throw ApiError(400, "INVALID_INPUT", "'capacity' > 0 is required")
            val tilt = body.int("tilt")?.takeIf { it in 0..90 } ?: throw ApiError(400, "INVALID_INPUT", "'tilt' 0..90 is required")
            val azimuth = body.int("azimuth")?.takeIf { it in -180..180 } ?: throw ApiError(400, "INVALID_INPUT", "'azimuth' -180..180 is required")
            save("pv_installations", obj("id" to nextId("pv"), "capacity" to capacity, "location_id" to str("location_id"), "tilt" to tilt, "azimuth" to azimuth))
        }
        route("DELETE", "$cah/pv-installations/{id}") { table("pv_installations").remove(find("pv_installations", p.getValue("id"), what = "PV installation")); null }
        route("GET", "$cah/firmware/updates") { obj("stations" to JsonArray(table("home_stations").toList().map { firmware(it, base) })) }
        route("POST", "$cah/firmware/consents") {
            val st = station(need("station_id"))
            val fw = firmware(st, base)["recommended_firmware"] as? JsonObject
            val fwId = need("firmware_id")
            if (fw == null || fw.str("id") != fwId) throw ApiError(404, "RESOURCE_NOT_FOUND", "No pending firmware '$fwId' for this station")
            val decision = need("decision")
            if (decision !in setOf("postponed", "accepted", "declined")) throw ApiError(400, "INVALID_INPUT", "Unknown decision '$decision'")
            val consent = obj("id" to nextId("consent"), "decision" to decision, "station_id" to st.str("id"), "firmware_id" to fwId, "created_at" to now())
            var updated = st.with("_consent" to consent)
            if (decision == "accepted") {
                if (st.str("connection_state") != "connected") throw ApiError(409, "CSMS_STATION_NOT_CONNECTED", "The charging station is not connected")
                updated = updated.with("_update" to obj("version" to fw.str("version"), "id" to fwId, "update_attempts" to 1, "status" to "in_progress",
                    "consent" to obj("created_at" to now(), "decision" to decision), "_started" to now()))
            }
            save("home_stations", updated)
            consent.without("created_at")
        }
        route("POST", "$cah/event-subscriptions/pubnub/auth") {
            val channels = body["channels"]?.jsonArray?.map { it.jsonObject.str("name")!! } ?: throw ApiError(400, "INVALID_INPUT", "'channels' is required")
            obj("pubnub_token" to "$TOKEN_PREFIX" + "pn-" + Integer.toHexString((userId + channels.sorted()).hashCode()),
                "ttl_minutes" to settings.int("pubnub_ttl_minutes"), "subscribe_key" to settings.str("pubnub_subscribe_key"))
        }
    }

    // ---------------------------------------------------------------- searchandfind/v4

    private fun location(row: JsonObject, base: String, lat: Double? = null, lon: Double? = null): JsonObject {
        val cpo = row.obj("cpo_info")
        val geo = row.obj("geo_location")
        val dist = if (lat != null && lon != null) distance(lat, lon, geo.double("lat")!!, geo.double("long")!!) else 0.0
        return row.without("networks").with("is_favorite" to (row.str("location_id") in favorites),
            "is_selected_partner_station" to row["networks"]!!.jsonArray.any { it.jsonPrimitive.content == "SELECTED_PARTNER_NETWORK" },
            "distance" to dist, "operator" to obj("name" to row.str("operator_name")),
            "cpo_info" to cpo.without("logo").with("logo_url" to obj("light" to "${base}img/${cpo.str("logo")}-light.png", "dark" to "${base}img/${cpo.str("logo")}-dark.png")))
    }

    private fun distance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = Math.sin(dLat / 2).let { it * it } + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2).let { it * it }
        return 6_371_000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))
    }

    private fun spots(row: JsonObject) = row["charging_spots"]!!.jsonArray.map { it.jsonObject }

    /** The search filter of the query (speed, connector types, availability, favorites, access modes, networks). */
    private fun Call.passesFilter(row: JsonObject): Boolean {
        val minKw = queryParam("min_charging_speed")?.toDouble() ?: 0.0
        val maxKw = queryParam("max_charging_speed")?.toDouble() ?: Double.MAX_VALUE
        val types = q["connector_type_id"]?.map { it.toInt() }
        val caps = q["capabilities"]
        val networks = q["networks"]
        val outlets = spots(row).flatMap { s -> s["connectors"]!!.jsonArray.map { it.jsonObject } }
        return outlets.any { (it.double("max_electric_power") ?: 0.0) / 1000 in minKw..maxKw && (types == null || it.int("connector_type_id") in types) } &&
            (queryParam("available") != "true" || spots(row).any { it.str("status") == "AVAILABLE" }) &&
            (queryParam("favorite") != "true" || row.str("location_id") in favorites) &&
            (caps == null || spots(row).any { s -> s["capabilities"]!!.jsonArray.any { it.jsonPrimitive.content in caps } }) &&
            (networks == null || row["networks"]!!.jsonArray.any { it.jsonPrimitive.content in networks })
    }

    /** Google's encoded polyline of [points] (lat, lng pairs). */
    private fun encodePolyline(points: List<Pair<Double, Double>>): String {
        val out = StringBuilder()
        var lastLat = 0L
        var lastLng = 0L
        for ((lat, lng) in points) {
            val eLat = Math.round(lat * 1e5)
            val eLng = Math.round(lng * 1e5)
            for (delta in listOf(eLat - lastLat, eLng - lastLng)) {
                var v = if (delta < 0) (delta shl 1).inv() else delta shl 1
                while (v >= 0x20) {
                    out.append(((0x20 or (v and 0x1f).toInt()) + 63).toChar())
                    v = v shr 5
                }
                out.append((v + 63).toInt().toChar())
            }
            lastLat = eLat
            lastLng = eLng
        }
        return out.toString()
    }

    private fun searchRoutes() {
        val sf = "searchandfind/v4"
        // Route search (DirectionsApiImpl): a straight route from origin to destination ("lat,lng"),
        // answered as [route, locations along it...]; locations count when within 5 km of the line.
        route("GET", "$sf/directions") {
            val (oLat, oLng) = (queryParam("origin") ?: throw ApiError(400, "INVALID_INPUT", "'origin' is required")).split(',').map { it.trim().toDouble() }
            val (dLat, dLng) = (queryParam("destination") ?: throw ApiError(400, "INVALID_INPUT", "'destination' is required")).split(',').map { it.trim().toDouble() }
            val steps = 20
            val line = (0..steps).map { i -> (oLat + (dLat - oLat) * i / steps) to (oLng + (dLng - oLng) * i / steps) }
            val along = table("public_locations").filter { passesFilter(it) }.mapNotNull { row ->
                val geo = row.obj("geo_location")
                val d = line.minOf { (lat, lng) -> distance(lat, lng, geo.double("lat")!!, geo.double("long")!!) }
                if (d <= 5_000.0) location(row, base, oLat, oLng) else null
            }.sortedBy { it.double("distance") }
            val route = obj("overview_polyline" to obj("points" to encodePolyline(line)),
                "bounds" to obj("northeast" to obj("lat" to maxOf(oLat, dLat), "lng" to maxOf(oLng, dLng)),
                    "southwest" to obj("lat" to minOf(oLat, dLat), "lng" to minOf(oLng, dLng))))
            JsonArray(listOf(obj("routes" to JsonArray(listOf(route)))) + along)
        }
        route("GET", "$sf/nearbylocations") {
            val lat = queryParam("lat")?.toDouble() ?: throw ApiError(400, "INVALID_INPUT", "'lat' is required")
            val lon = queryParam("long")?.toDouble() ?: throw ApiError(400, "INVALID_INPUT", "'long' is required")
            val radius = queryParam("radius")?.toDouble() ?: 10_000.0
            JsonArray(table("public_locations").filter { passesFilter(it) }.map { location(it, base, lat, lon) }.filter { (it.double("distance") ?: 0.0) <= radius }.sortedBy { it.double("distance") }.drop(queryParam("offset")?.toInt() ?: 0).take(queryParam("limit")?.toInt() ?: 50))
        }
        route("GET", "$sf/locations") {
            val code = queryParam("scanned_code") ?: throw ApiError(400, "INVALID_INPUT", "'scanned_code' is required")
            val norm = { s: String -> s.replace("*", "").uppercase() }
            val hits = if (norm(code).isEmpty()) emptyList() else table("public_locations").mapNotNull { row ->
                spots(row).firstOrNull { norm(code).contains(norm(it.str("evse_id")!!)) }
                    ?.let { location(row, base).with("preselected_evse_id" to it.str("evse_id")) }
            }
            if (hits.isEmpty()) throw ApiError(404, "RESOURCE_NOT_FOUND", "No charging point for code '$code'")
            JsonArray(hits)
        }
        route("GET", "$sf/locations/{id}") { location(find("public_locations", p.getValue("id"), "location_id", "location"), base) }
        route("GET", "$sf/locations/{id}/currentprices") {
            val loc = find("public_locations", p.getValue("id"), "location_id", "location")
            val sub = activeSubscription() ?: throw ApiError(404, "PUBLICCHARGING_FAILED_DUE_TO_MISSING_PRICE_PREVIEW", "No active subscription")
            val t = tariff(sub.str("tariff_id")!!)
            val consumption = queryParam("consumption")?.toInt() ?: 10000
            val cond = t["charging_conditions"]!!.jsonArray.map { it.jsonObject }.firstOrNull()
            JsonArray(spots(loc).flatMap { s -> s["connectors"]!!.jsonArray.map { it.jsonObject } }.map { c ->
                val perKwh = (if (c.str("current_type") == "DC") cond?.double("fixed_pricing_dc_price") else cond?.double("fixed_pricing_ac_price"))
                    ?: settings.double("default_price_per_kwh") ?: 0.0
                obj("charging_base_fee" to 0.0, "connector_id" to c.str("connector_id"), "currency" to t.str("currency"),
                    "charging_price_elements" to JsonArray(listOf(obj("consumption_unit" to "Wh", "price_per_step" to perKwh, "range_start_as_units" to 0, "units_per_step" to 1000))),
                    "session_estimate" to obj("consumption" to consumption, "duration" to (consumption * 60 / (c.int("max_electric_power") ?: 11_000)).coerceAtLeast(1),
                        "price" to Math.round(perKwh * consumption / 10.0) / 100.0),
                    "subscription_id" to sub.str("id"), "tariff_id" to t.str("id"), "tariff_name" to t.str("name"), "timestamp" to now(),
                    "transaction_fee" to 0.0, "valid_until" to Instant.now().plus(Duration.ofDays(1)).truncatedTo(ChronoUnit.SECONDS).toString(),
                    "mutable_tariff" to t.bool("mutable"))
            })
        }
        route("PUT", "$sf/favoritelocation") {
            val id = find("public_locations", need("location_id"), "location_id", "location").str("location_id")!!
            if (body.bool("is_favorite") == true) favorites += id else favorites -= id
            null
        }
        route("GET", "$sf/selectedpartners") {
            JsonArray(table("public_locations").filter { r -> r["networks"]!!.jsonArray.any { it.jsonPrimitive.content == "SELECTED_PARTNER_NETWORK" } }
                .map { JsonPrimitive(it.str("location_id")) })
        }
    }

    // ---------------------------------------------------------------- car-details/v1

    private fun carUser(call: Call) = table("car_brand_users").firstOrNull { it.str("id") == call.userId }
        ?: throw ApiError(404, "RESOURCE_NOT_FOUND", "No car brand account linked")

    private fun carDetailsRoutes() {
        val sc = "car-details/v1/smart-charging"
        route("GET", "car-details/v1/cars") { JsonArray(table("smart_cars")) }
        route("GET", "$sc/idk-users") { obj("car_brand" to carUser(this).str("car_brand")) }
        route("PUT", "$sc/idk-users") {
            if (bodyText.trim() == "null") throw ApiError(400, "INVALID_INPUT", "body required")
            need("auth_code"); need("code_verifier")
            val brand = need("car_brand")
            if (brand !in setOf("VW", "SKODA", "SEAT")) throw ApiError(400, "INVALID_INPUT", "Unknown car brand '$brand'")
            save("car_brand_users", obj("id" to userId, "car_brand" to brand, "consent_version" to JsonNull))
            null
        }
        route("DELETE", "$sc/idk-users") {
            // The price-optimised setup's deletion (ProfileModule): the charger's energy contract goes with the car user.
            table("energy_contracts").clear()
            table("car_brand_users").removeAll { it.str("id") == userId }
            null
        }
        route("GET", "$sc/idk-users/consent-document") {
            val doc = data.obj("car_consent_document")
            val u = table("car_brand_users").firstOrNull { it.str("id") == userId }
            obj("consent" to (u?.str("consent_version") == doc.str("version_id")), "document_details" to doc.with("title" to "${doc.str("title")} (${queryParam("locale") ?: "en"})"))
        }
        route("POST", "$sc/idk-users/consent-document") {
            val u = carUser(this)
            val v = need("version_id")
            if (v != data.obj("car_consent_document").str("version_id")) throw ApiError(409, "CONSENT_OUTDATED", "Document version $v is outdated")
            save("car_brand_users", u.with("consent_version" to v))
            null
        }
        route("GET", "$sc/cars") {
            val brand = carUser(this).str("car_brand")
            JsonArray(table("smart_cars").filter { it.str("car_brand") == brand })
        }
        route("GET", "$sc/selected-car") {
            val vin = carUser(this).str("selected_vin") ?: throw ApiError(404, "RESOURCE_NOT_FOUND", "No car selected")
            find("smart_cars", vin, "vehicle_identification_number", "car")
        }
        route("PUT", "$sc/selected-car") {
            val u = carUser(this)
            val vin = find("smart_cars", need("vehicle_identification_number"), "vehicle_identification_number", "car").str("vehicle_identification_number")
            save("car_brand_users", u.with("selected_vin" to vin, "configured" to false))
            null
        }
        route("GET", "$sc/selected-car/compatible-configuration") {
            val u = carUser(this)
            if (u.str("selected_vin") == null) throw ApiError(404, "RESOURCE_NOT_FOUND", "No car selected")
            obj("required_actions" to JsonArray(if (u.bool("configured") == true) emptyList()
                else listOf(JsonPrimitive("set_departure_time"), JsonPrimitive("set_charging_mode_immediate"))))
        }
        route("PUT", "$sc/selected-car/compatible-configuration") { save("car_brand_users", carUser(this).with("configured" to true)); null }
        route("GET", "$sc/selected-car/vcf/charging/active-profile") {
            val id = carUser(this).int("profile_id") ?: table("charging_profiles").first().int("id")
            table("charging_profiles").first { it.int("id") == id }
        }
        route("PUT", "$sc/selected-car/vcf/charging/active-profile") {
            val u = carUser(this)
            val id = body.int("id") ?: throw ApiError(400, "INVALID_INPUT", "'id' is required")
            if (table("charging_profiles").none { it.int("id") == id }) throw ApiError(404, "RESOURCE_NOT_FOUND", "Unknown profile $id")
            save("car_brand_users", u.with("profile_id" to id))
            null
        }
        route("GET", "$sc/selected-car/vcf/charging/profiles") { carUser(this); obj("profiles" to JsonArray(table("charging_profiles"))) }
    }

    // ---------------------------------------------------------------- files: images, firmware notes

    private fun fileRoutes() {
        route("GET", "img/{name}", auth = false) {
            val name = p.getValue("name").removeSuffix(".png")
            val img = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
            val g = img.createGraphics()
            g.color = Color(name.hashCode() and 0xFFFFFF)
            g.fillRect(0, 0, 64, 64)
            g.dispose()
            Reply(200, "image/png", ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray())
        }
        route("GET", "docs/help", auth = false) { html("<h1>Help</h1><p>Frequently asked questions (${esc(queryParam("language") ?: "")}).</p>") }
        route("GET", "docs/firmware/{version}", auth = false) {
            val v = p.getValue("version").removeSuffix(".html")
            val models = data.obj("firmware_latest").filterValues { it.jsonPrimitive.content == v }.keys
            html("<h1>Firmware $v</h1><p>Release notes for ${esc(models.joinToString().ifEmpty { "older models" })}.</p>")
        }
    }
}

// -------------------------------------------------------------------- small helpers

private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")

private fun html(inner: String) = Reply(200, "text/html; charset=utf-8",
    "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>$inner</body></html>".toByteArray())

/** A one-page PDF with [lines] of Helvetica text. */
private fun pdf(lines: List<String>): Reply {
    val text = lines.joinToString("") { l ->
        "(" + l.map { if (it.code > 255) '?' else it }.joinToString("").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") '\n"
    }
    val content = "BT /F1 12 Tf 50 800 Td 18 TL\n${text}ET"
    val objects = listOf(
        "<< /Type /Catalog /Pages 2 0 R >>",
        "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
        "<< /Length ${content.length} >>\nstream\n$content\nendstream",
    )
    val out = StringBuilder("%PDF-1.4\n")
    val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
    val xref = out.length
    out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
    out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return Reply(200, "application/pdf", out.toString().toByteArray(Charsets.ISO_8859_1))
}

private fun toJson(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Map<*, *> -> JsonObject(v.entries.associate { it.key.toString() to toJson(it.value) })
    else -> error("not JSON: $v")
}

private fun obj(vararg pairs: Pair<String, Any?>) = JsonObject(pairs.associate { it.first to toJson(it.second) })

private fun JsonObject.with(vararg pairs: Pair<String, Any?>) = JsonObject(this + pairs.associate { it.first to toJson(it.second) })

private fun JsonObject.with(other: Map<String, JsonElement>) = JsonObject(this + other)

private fun JsonObject.without(key: String) = JsonObject(this - key)

private fun JsonObject.obj(key: String) = this[key] as? JsonObject ?: JsonObject(emptyMap())

private fun JsonObject.str(key: String) = (this[key] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content

private fun JsonObject.int(key: String) = (this[key] as? JsonPrimitive)?.intOrNull

private fun JsonObject.double(key: String) = (this[key] as? JsonPrimitive)?.doubleOrNull

private fun JsonObject.bool(key: String) = (this[key] as? JsonPrimitive)?.booleanOrNull

/** Drops internal keys ("_..." and passwords) from an answer. */
private fun JsonElement.public(): JsonElement = when (this) {
    is JsonObject -> JsonObject(filterKeys { !it.startsWith("_") && it != "password" }.mapValues { it.value.public() })
    is JsonArray -> JsonArray(map { it.public() })
    else -> this
}
