#!/usr/bin/env python3
"""Stands in for the cloud services the app calls: Baidu's OAuth token, OCR (general_basic),
translation (api/trans/vip/translate) and image-process (image_definition_enhance, colourize)
endpoints, and the OCR.space-like cloud OCR behind AppLibrary.getCloudApiUrl. It answers in the
response shapes the app parses and hands the work to Debian's packages: tesseract for OCR, apertium
for translation (the pairs installed), ImageMagick's convert for a sharpen; colourise returns the
image as it came. An image that ImageMagick cannot read gets the image-process error answer. Only
for 127.0.0.1. Usage: cloud_stub.py [port]  (0 = a free port; the first line printed is the port).
The app finds it through the scanner.service.* settings."""
import base64
import json
import os
import subprocess
import sys
import tempfile
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

TOKEN = "stub-access-token"
# Baidu's language codes (and OCR.space's) -> apertium's / tesseract's
APERTIUM = {"en": "eng", "spa": "spa", "fra": "fra", "de": "deu", "it": "ita", "pt": "por", "cat": "cat"}
TESSERACT = {"eng": "eng", "spa": "spa", "fre": "fra", "ger": "deu", "ita": "ita", "por": "por"}


def run(args, data=None):
    # One thread: tesseract's OpenMP threads crawl on a busy machine (the app waits 10 s at most).
    env = dict(os.environ, OMP_THREAD_LIMIT="1")
    return subprocess.run(args, input=data, capture_output=True, timeout=120, env=env).stdout


def ocr_lines(image, lang="eng"):
    with tempfile.NamedTemporaryFile(suffix=".img") as f:
        f.write(image)
        f.flush()
        text = run(["tesseract", f.name, "stdout", "-l", lang]).decode("utf-8", "replace")
    return [line.strip() for line in text.splitlines() if line.strip()]


def b64(value):
    """The bytes of a base64 image, with or without a data: URI head."""
    return base64.b64decode(value.split(",", 1)[1] if value.startswith("data:") else value)


class Handler(BaseHTTPRequestHandler):
    def reply(self, obj, status=200):
        body = json.dumps(obj).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json;charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        self.handle_request({})

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        self.handle_request(parse_qs(self.rfile.read(length).decode("ascii", "replace")))

    def handle_request(self, form):
        url = urlparse(self.path)
        params = {k: v[-1] for k, v in {**parse_qs(url.query), **form}.items()}
        path = url.path
        if path.endswith("/oauth/2.0/token"):
            if not params.get("client_id") or not params.get("client_secret"):
                return self.reply({"error": "invalid_client", "error_description": "unknown client id"}, 401)
            return self.reply({"access_token": TOKEN, "expires_in": 2592000})
        if path.endswith("/api/trans/vip/translate"):
            return self.translate(params)
        if path.endswith("/parse/image"):
            return self.cloud_ocr(params)
        if "/rest/2.0/" in path and params.get("access_token") != TOKEN:
            return self.reply({"error_code": 110, "error_msg": "Access token invalid or no longer valid"})
        if path.endswith("/ocr/v1/general_basic"):
            lines = ocr_lines(b64(params.get("image", "")))
            return self.reply({"log_id": 1, "words_result_num": len(lines),
                               "words_result": [{"words": line} for line in lines]})
        if "/image-process/v1/" in path and not run(["identify", "-"], b64(params.get("image", ""))):
            return self.reply({"log_id": 1, "error_code": 216201, "error_msg": "image format error"})
        if path.endswith("/image-process/v1/image_definition_enhance"):
            image = run(["convert", "-", "-sharpen", "0x2", "png:-"], b64(params.get("image", "")))
            return self.reply({"log_id": 1, "image": base64.b64encode(image).decode("ascii")})
        if path.endswith("/image-process/v1/colourize"):
            return self.reply({"log_id": 1, "image": params.get("image", "")})
        self.reply({"error_code": 404, "error_msg": "no such service"}, 404)

    def log_message(self, fmt, *args):
        pass

    def translate(self, params):
        source, target, query = params.get("from", "auto"), params.get("to", ""), params.get("q", "")
        if not params.get("appid"):
            return self.reply({"error_code": "52003", "error_msg": "UNAUTHORIZED USER"})
        if source == "auto":  # no language detection here: English text is assumed
            source = "en"
        mode = "%s-%s" % (APERTIUM.get(source, source), APERTIUM.get(target, target))
        if source == target:
            lines = query.split("\n")
        elif mode in run(["apertium", "-l"]).decode().split():
            lines = run(["apertium", "-u", mode], query.encode("utf-8")).decode("utf-8").rstrip("\n").split("\n")
        else:
            return self.reply({"error_code": "58001", "error_msg": "INVALID_TO_PARAM"})
        return self.reply({"from": source, "to": target,
                           "trans_result": [{"src": s, "dst": d} for s, d in zip(query.split("\n"), lines)]})

    def cloud_ocr(self, params):
        lang = TESSERACT.get(params.get("language", "eng"), "eng")
        lines = ocr_lines(b64(params.get("base64Image", "")), lang) if params.get("apikey") else []
        if not lines:  # like the service's error answer: no ParsedResults
            return self.reply({"OCRExitCode": 3, "IsErroredOnProcessing": True,
                               "ErrorMessage": ["No text was found in the image."]})
        return self.reply({"OCRExitCode": 1, "IsErroredOnProcessing": False,
                           "ParsedResults": [{"FileParseExitCode": 1, "ParsedText": "\r\n".join(lines) + "\r\n"}]})



if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 8765), Handler)
    print(server.server_address[1], flush=True)
    server.serve_forever()
