#!/usr/bin/env python3
"""Stand-in for the SDK vendor's campaign server, which can't be had here.

A small HTTP server on 127.0.0.1 (python3 standard library only) answering the paths that
api.BleshApiClient calls, relative to the base URL the SDK is given (-Dzennenix.baseUrl):

- POST v5/sdk/start checks application.appKey against "appKeys" in stubs/settings.json, issues a
  fresh random token and answers a StartResponse: the token, "payload" = the "configuration" from
  settings.json and "nearbyGeofences" from settings.json.
- Every other call must carry "Authorization: Bearer <token>" with a token issued here and gets the
  empty standard response {"nearbyGeofences": []}.
- A wrong key or token gets 401, an unknown path 404, both with an ErrorResponse body
  {"errorCode": ..., "errorDetail": "..."}.

Each request (method, path, body) and its answer is printed to stdout.

Usage: python3 stubs/server.py [PORT]   (or STUB_PORT=PORT; default 8089)
"""

import json
import os
import re
import secrets
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

SETTINGS_FILE = os.path.join(os.path.dirname(os.path.abspath(__file__)), "settings.json")

# The bearer-token calls (POST), as paths relative to the base URL.
AUTHORIZED_PATHS = [re.compile("^/v5/sdk/" + pattern + "$") for pattern in (
    "events",
    "locations",
    "geofences/transitions",
    "activity-transitions",
    "beacons",
    "wifi",
    "campaigns/[^/]+/contents/[^/]+/lifecycle",
    "campaigns/[^/]+/views/[^/]+/(display|feedback|interactions|web-pages)",
)]

issued_tokens = set()


def log(line):
    print(line, flush=True)


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def do_GET(self):
        self.handle_request("GET")

    def do_POST(self):
        self.handle_request("POST")

    def handle_request(self, method):
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length).decode("utf-8") if length else ""
        log("stand-in <- %s %s %s" % (method, self.path, body))

        path = self.path.split("?", 1)[0]
        if method == "POST" and path == "/v5/sdk/start":
            self.start(body)
        elif method == "POST" and any(p.match(path) for p in AUTHORIZED_PATHS):
            if self.bearer_token() in issued_tokens:
                self.answer(200, {"nearbyGeofences": []})
            else:
                self.answer(401, {"errorCode": 401, "errorDetail": "Missing or unknown bearer token"})
        else:
            self.answer(404, {"errorCode": 404, "errorDetail": "No such path: %s %s" % (method, path)})

    def start(self, body):
        with open(SETTINGS_FILE, encoding="utf-8") as f:
            settings = json.load(f)
        try:
            app_key = json.loads(body)["application"]["appKey"]
        except (ValueError, KeyError, TypeError):
            app_key = None
        if app_key not in settings["appKeys"]:
            self.answer(401, {"errorCode": 401, "errorDetail": "Unknown application key"})
            return
        token = secrets.token_hex(16)
        issued_tokens.add(token)
        self.answer(200, {
            "token": token,
            "payload": settings["configuration"],
            "nearbyGeofences": settings["nearbyGeofences"],
        })

    def bearer_token(self):
        header = self.headers.get("Authorization", "")
        return header[len("Bearer "):] if header.startswith("Bearer ") else None

    def answer(self, status, payload):
        data = json.dumps(payload).encode("utf-8")
        log("stand-in -> %d %s" % (status, data.decode("utf-8")))
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, format, *args):
        # Requests are printed by handle_request.
        pass


def main():
    port = int(sys.argv[1] if len(sys.argv) > 1 else os.environ.get("STUB_PORT", "8089"))
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    server.daemon_threads = True
    log("stand-in server listening on http://127.0.0.1:%d/" % port)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
