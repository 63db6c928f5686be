#!/usr/bin/env python3
"""Stand-in for the app's upload server (conncheck.php and select.php), Python 3's standard
library alone. Listens on 127.0.0.1 at the port given as its argument (0: any free port) and
prints that port as its first line. Targets are kept in memory by their name."""
import base64, binascii, json, sys
from http.server import BaseHTTPRequestHandler, HTTPServer

targets = {}


def new_target(body):
    req = json.loads(body)
    target = {key: base64.b64decode(req[key]) for key in ("image", "overlay", "overlay_name")}
    if not isinstance(req["name"], str) or not isinstance(req["active_flag"], bool):
        raise ValueError("name or active_flag")
    target["width"] = float(req["width"])
    if req["name"] in targets:
        return "TargetExists"
    targets[req["name"]] = target
    return "TargetCreated"


class Handler(BaseHTTPRequestHandler):
    def answer(self, status, text):
        data = text.encode()
        self.send_response(status)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        if self.path == "/graffiti/conncheck.php":
            self.answer(200, "hello")
        else:
            self.answer(404, "not found")

    def do_POST(self):
        if self.path != "/graffiti/select.php?select=postnewtarget":
            return self.answer(404, "not found")
        body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        try:
            code = new_target(body)
        except (ValueError, KeyError, TypeError, binascii.Error):
            code = "Fail"
        self.answer(200, json.dumps({"result_code": code, "targets": len(targets)}, separators=(",", ":")))

    def log_message(self, format, *args):
        pass


if __name__ == "__main__":
    server = HTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    print(server.server_address[1], flush=True)
    server.serve_forever()
