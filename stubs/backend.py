#!/usr/bin/env python3
"""Stand-in for the app's backend, which can't be had here: it answers the two URLs of
com.example.util.Constant from the videos in videos.json beside this file.

    python3 stubs/backend.py [port]        (8080 by default, the port Constant.SERVER_URL names)

GET /api.php?latest       -> {"VIMEO_APP": [every video]}
GET /api.php?video_id=ID  -> {"VIMEO_APP": [the video with that id]}, [] for an unknown id
Anything else is a 404, the thumbnails included, so the app shows its placeholder for them, and
the server_url videos' web links too: the local player gets them but finds no video there.
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlsplit

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), "videos.json")


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        query = parse_qs(url.query, keep_blank_values=True)
        if url.path != "/api.php" or not ("latest" in query or "video_id" in query):
            self.send_error(404)
            return
        with open(DATA, encoding="utf-8") as f:
            videos = json.load(f)
        if "video_id" in query:
            videos = [v for v in videos if v["id"] == query["video_id"][0]]
        body = json.dumps({"VIMEO_APP": videos}).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    HTTPServer(("127.0.0.1", port), Handler).serve_forever()
