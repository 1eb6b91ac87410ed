#!/usr/bin/env python3
"""Stand-in for the directory server, which can't be had here. Serves under /api/v2/ the calls
that the app makes, from data.json beside this file, and refuses a request without the token.
Usage: server.py PORT (listens on 127.0.0.1)."""
import json
import math
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "data.json")) as f:
    DATA = json.load(f)
PREFIX = "/api/v2/"


def page(items, number):
    size = DATA["pageSize"]
    return items[(number - 1) * size:number * size], max(1, math.ceil(len(items) / size))


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        self.answer(urlparse(self.path).query)

    def do_POST(self):
        self.answer(self.rfile.read(int(self.headers.get("Content-Length", 0))).decode())

    def answer(self, query):
        if not self.path.startswith(PREFIX):
            return self.send(404, "text/plain", b"not found")
        path = urlparse(self.path).path[len(PREFIX):]
        if path.startswith("icons/") and os.path.basename(path) in os.listdir(os.path.join(HERE, "icons")):
            with open(os.path.join(HERE, "icons", os.path.basename(path)), "rb") as icon:
                return self.send(200, "image/png", icon.read())
        if self.headers.get("Authorization") != DATA["token"]:
            return self.send(401, "application/json", b'{"error": "no token"}')
        status, body = self.route(path, {k: v[0] for k, v in parse_qs(query).items()})
        self.send(status, "application/json", json.dumps(body).encode())

    def route(self, path, q):
        listings, categories = DATA["listings"], DATA["categories"]
        if path == "config.json":
            url = "http://%s%s" % (self.headers["Host"], PREFIX)
            menu = [dict(m, icon=url + m["icon"]) if "icon" in m else m for m in DATA["config"]["menuOptions"]]
            return 200, dict(DATA["config"], menuOptions=menu)
        if path == "sliders.json":
            return 200, {"data": DATA["sliders"]}
        if path == "listing/categories/featured.json":
            return 200, {"data": [c for c in categories if c.get("featured")]}
        if path == "listing/categories.json":
            return 200, {"data": [c for c in categories if str(c.get("father_id")) == q.get("father_id")]}
        if path == "results.json" and q.get("module") == "listing":
            if "category" in q:
                ids = [c["id"] for c in categories if c["url"] == q["category"]]
                listings = [l for l in listings if l["category"] in ids]
            number = int(q.get("page", 1))
            data, pages = page(listings, number)
            return 200, {"data": data, "paging": {"page": number, "pages": pages}}
        if path == "listings":
            found = [l for l in listings if q.get("q", "").lower() in l["title"].lower()]
            return 200, {"data": page(found, int(q.get("p", 1)))[0]}
        if path.startswith("listings/") and path.endswith(".json"):
            for listing in listings:
                if str(listing["id"]) == path[len("listings/"):-len(".json")]:
                    return 200, {"data": listing}
        if path == "login.json":
            for user in DATA["users"]:
                if (user["username"], user["password"]) == (q.get("username"), q.get("password")):
                    return 200, {"data": user["profile"]}
            return 401, {"error": "wrong username or password"}
        return 404, {"error": "not found"}

    def send(self, status, kind, body):
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    print("stub directory server on http://127.0.0.1:%s%s" % (sys.argv[1], PREFIX), flush=True)
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
