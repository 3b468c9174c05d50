"""Stand-in for the app's own backend user API (not part of this repository): answers
GET /api/im/user?id=<id> from users.json beside this file, on 127.0.0.1 and the port given on the
command line. Known id: {"code":100,"data":{...}}; unknown id: {"code":404,"msg":"no such user"}.

Run: python3 stubs/userapi/userapi.py 8787
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlparse

USERS = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "users.json"), encoding="utf-8"))


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        if url.path != "/api/im/user":
            self.send_error(404)
            return
        user = USERS.get(parse_qs(url.query).get("id", [""])[0])
        body = {"code": 100, "data": user} if user else {"code": 404, "msg": "no such user"}
        data = json.dumps(body, ensure_ascii=False).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    HTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
