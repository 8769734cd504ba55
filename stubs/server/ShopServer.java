/*
 * Stand-in for the shop's server, which can't be had here: a small working replacement that
 * answers exactly the requests the app's api.cs classes make (form POST to /<class name>, JSON
 * back). Its state is read from shop-data.txt beside it and kept in memory; adding to a cart and
 * cancelling an order really change it.
 * Run from the project folder: java stubs/server/ShopServer.java [port]   (default 8089)
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public class ShopServer implements HttpHandler {

	static final List<String> SHIPPING = List.of("出货指示", "等待出货", "等待收货", "出货进行中");

	final Map<String, List<Map<String, String>>> data = new HashMap<>();

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("ShopServer on http://localhost:" + server.getAddress().getPort() + "/");
	}

	/** Starts a server with fresh seed data on this machine's loopback; port 0 takes a free one. */
	public static HttpServer start(int port) throws IOException {
		ShopServer shop = new ShopServer();
		for (String line : Files.readAllLines(Paths.get("stubs/server/shop-data.txt"))) {
			if (line.isBlank() || line.startsWith("#"))
				continue;
			String[] fields = line.split("\\|");
			Map<String, String> row = new LinkedHashMap<>();
			for (int i = 1; i < fields.length; i++)
				row.put(fields[i].substring(0, fields[i].indexOf('=')), fields[i].substring(fields[i].indexOf('=') + 1));
			shop.data.computeIfAbsent(fields[0], k -> new ArrayList<>()).add(row);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", shop);
		server.start();
		return server;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			if (pair.contains("="))
				form.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8));
		}
		byte[] body;
		try {
			body = json(answer(exchange.getRequestURI().getPath().substring(1), form, exchange.getRequestHeaders().getFirst("Host"))).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
		} catch (RuntimeException ex) {
			body = String.valueOf(ex).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(400, body.length);
		}
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	synchronized Object answer(String api, Map<String, String> p, String host) {
		switch (api) {
		case "searchSalenoInfoDetail": {// an unknown product: empty saleno and salename
			Map<String, String> product = first("product", "saleno", p.get("saleno"));
			return product == null ? Map.of("saleno", "", "salename", "") : product;
		}
		case "searchTelephone": {
			Map<String, String> parameter = first("parameter", "code", p.get("code"));
			return parameter == null ? Map.of() : parameter;
		}
		case "searchSharePara": {
			Map<String, String> product = first("product", "saleno", p.get("saleno"));
			if (product == null)
				return Map.of();
			return Map.of("share_imageurl", product.get("imageurl"),
					"share_link", "http://" + host + "/share/" + product.get("saleno"),
					"share_content", product.get("salename") + " ￥" + product.get("price"),
					"share_title", product.get("salename"));
		}
		case "searchMainProductColorList":
			return find("color", "saleno", p.get("saleno"));
		case "searchMainProductStyleList":
			return find("style", "saleno", p.get("saleno"));
		case "searchCustomerCardList":
			return find("cart", "cart", p.get("code"), "employeeno", p.get("employeeno"));
		case "addOrder":
			return addOrder(p);
		case "publicClass":
			return "47".equals(p.get("code")) ? cancelOrder(p.get("parameter1")) : Map.of();
		case "userLogin": {
			Map<String, String> user = first("user", "PhoneNumber", p.get("PhoneNumber"));
			if (user == null || !user.get("password").equals(p.get("password")))
				return result("false", "手机号或密码错误");
			Map<String, String> answer = new LinkedHashMap<>(user);
			answer.remove("password");
			answer.putAll(result("true", "登录成功"));
			return answer;
		}
		case "searchMyOrderList":
			return orders(p.get("employeeno"), p.get("type"));
		case "searchRouteList":
			return find("route", "orderid", p.get("orderid"));
		case "searchEvaluateList":
			return find("evaluate", "saleno", p.get("saleno"));
		}
		throw new IllegalArgumentException("unknown request " + api);
	}

	/** 32 adds to the cart 33, 27 (pre-order) to the cart 28. */
	Map<String, String> addOrder(Map<String, String> p) {
		Map<String, String> product = first("product", "saleno", p.get("saleno"));
		if (product == null)
			return result("false", "商品不存在");
		if (Integer.parseInt(p.get("orderqty")) > Integer.parseInt(product.get("stock")))
			return result("false", "库存不足");
		Map<String, String> line = new LinkedHashMap<>(p);
		line.put("cart", "27".equals(line.remove("code")) ? "28" : "33");
		line.put("salename", product.get("salename"));
		data.computeIfAbsent("cart", k -> new ArrayList<>()).add(line);
		return result("true", "加入购物车成功");
	}

	Map<String, String> cancelOrder(String orderid) {
		Map<String, String> order = first("order", "orderid", orderid);
		if (order == null || "订单取消".equals(order.get("orderstatus")))
			return result("false", "订单不存在或已取消");
		order.put("orderstatus", "订单取消");
		return result("true", "订单已取消");
	}

	/** Type "0": not shipped yet (cancelled included), "2": on the way, "1": finished. Newest first. */
	List<Map<String, Object>> orders(String employeeno, String type) {
		List<Map<String, Object>> orders = new ArrayList<>();
		for (Map<String, String> order : find("order", "employeeno", employeeno)) {
			String status = order.get("orderstatus");
			if (!type.equals("出货完成".equals(status) ? "1" : SHIPPING.contains(status) ? "2" : "0"))
				continue;
			List<Map<String, String>> products = new ArrayList<>();
			for (Map<String, String> line : find("line", "orderid", order.get("orderid"))) {
				Map<String, String> product = new LinkedHashMap<>(line);
				for (String field : List.of("orderstatus", "paymentstatus", "ispreorder"))
					product.put(field, order.get(field));
				products.add(product);
			}
			Map<String, Object> answer = new LinkedHashMap<>(order);
			answer.put("products", products);
			orders.add(answer);
		}
		orders.sort(Comparator.comparing((Map<String, Object> o) -> (String) o.get("createddate")).reversed());
		return orders;
	}

	/** The rows of a kind whose fields have the given values: field, value, field, value ... */
	List<Map<String, String>> find(String kind, String... fieldsAndValues) {
		List<Map<String, String>> rows = new ArrayList<>();
		next: for (Map<String, String> row : data.getOrDefault(kind, List.of())) {
			for (int i = 0; i < fieldsAndValues.length; i += 2)
				if (!row.get(fieldsAndValues[i]).equals(fieldsAndValues[i + 1]))
					continue next;
			rows.add(row);
		}
		return rows;
	}

	Map<String, String> first(String kind, String field, String value) {
		List<Map<String, String>> rows = find(kind, field, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	static Map<String, String> result(String success, String msg) {
		Map<String, String> result = new LinkedHashMap<>();
		result.put("success", success);
		result.put("msg", msg);
		return result;
	}

	static String json(Object value) {
		if (value instanceof Map) {
			StringJoiner object = new StringJoiner(",", "{", "}");
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
				object.add(json(entry.getKey()) + ":" + json(entry.getValue()));
			return object.toString();
		}
		if (value instanceof List) {
			StringJoiner array = new StringJoiner(",", "[", "]");
			for (Object item : (List<?>) value)
				array.add(json(item));
			return array.toString();
		}
		return "\"" + String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
	}
}
