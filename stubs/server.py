#!/usr/bin/env python3
"""Stand-in for the app's server (BaseActivity.URL_SERVICE) and its image host (IMG_URL_SERVICE),
which cannot be had here. It listens on 127.0.0.1 at the port given (0 picks a free one; the first
line printed names it) and computes every answer from data.json beside it, read again on each
request, and from the request's form fields. Images are served under /img/ from img/.

Each sort's "days" are its prices on working days, oldest first, the last on the latest working
day up to the day the server starts: "price" or "price|low-high".

    python3 stubs/server.py PORT
"""
import datetime
import json
import os
import sys
import urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
START = datetime.date.today()
INPUT_ERROR = 6


def working_days(count):
    """The last count working days up to START, oldest first."""
    days, day = [], START
    while len(days) < count:
        if day.weekday() < 5:
            days.append(day)
        day -= datetime.timedelta(days=1)
    return days[::-1]


def load():
    with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
        return json.load(f)


def sort_days(market, sort):
    """The sort's days as MarketPrice dicts, oldest first, each with its change since the day before."""
    out, previous = [], None
    for day, text in zip(working_days(len(sort["days"])), sort["days"]):
        price, _, price_range = text.partition("|")
        price = float(price)
        out.append({"aliasId": str(sort["id"]), "alias": sort["sortName"], "marketName": market["marketName"],
                    "date": day.isoformat(), "price": "%.2f" % price, "range": price_range,
                    "upDown": "%.2f" % (0 if previous is None else price - previous)})
        previous = price
    return out


def find_sort(data, sort_id):
    for market in data["markets"]:
        for sort in market["sorts"]:
            if str(sort["id"]) == sort_id:
                return market, sort
    return None, None


def average(days):
    return "%.2f" % (sum(float(d["price"]) for d in days) / len(days))


def local_day(seconds):
    return datetime.datetime.fromtimestamp(int(seconds)).date().isoformat()


def answer(path, form):
    """The JSON for a form request, or None when the path is unknown."""
    data = load()
    if path == "wgt/app_info/policy_version.htmls":
        return {"version": data["policyVersion"]}
    if path == "market_price/market.htmls":
        return [{"id": m["id"], "marketName": m["marketName"],
                 "sortList": [{k: s[k] for k in ("id", "sortName", "sortUnit")} for s in m["sorts"]]}
                for m in data["markets"]]
    if path == "wgt/advertisement/get_ad_info.htmls":
        page = form.get("page", [""])[0]
        return [{k: v for k, v in ad.items() if k != "page"} for ad in data["ads"] if str(ad["page"]) == page]
    if path == "market_price/market_latest_price.htmls":
        out = []
        for sort_id in form.get("marketSortIds", [""])[0].split(","):
            market, sort = find_sort(data, sort_id)
            if sort:
                out.append(sort_days(market, sort)[-1])
        return out
    if path not in ("market_price/market_set_sort.htmls", "market_price/price_detail.htmls",
                    "market_price/price_last_num.htmls"):
        return None
    market, sort = find_sort(data, form.get("sortId", [""])[0])
    if sort is None:
        return {"mesg": "参数错误：没有这个品种", "codeFlag": INPUT_ERROR}
    days = sort_days(market, sort)
    if path == "market_price/price_detail.htmls":
        begin, end = local_day(form["beginDate"][0]), local_day(form["endDate"][0])
        return [d for d in days if begin <= d["date"] <= end]
    if path == "market_price/price_last_num.htmls":
        return days[-(int(form["num"][0]) + 1):]
    last = days[-1]
    monday = (START - datetime.timedelta(days=START.weekday())).isoformat()
    week = [d for d in days if d["date"] >= monday]
    return {"marketName": market["marketName"], "sortName": sort["sortName"], "sortUnit": sort["sortUnit"],
            "year": last["date"][:4], "monthDay": last["date"][5:], "price": last["price"], "range": last["range"],
            "updown": float(last["upDown"]), "days3ago": average(days[-3:]), "days5ago": average(days[-5:]),
            "currentWeek": average(week) if week else ""}


class Handler(BaseHTTPRequestHandler):
    def send(self, code, body, content_type):
        self.send_response(code)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        form = urllib.parse.parse_qs(self.rfile.read(length).decode("utf-8"))
        reply = answer(urllib.parse.urlparse(self.path).path.lstrip("/"), form)
        if reply is None:
            self.send(404, b"", "text/plain")
        else:
            self.send(200, json.dumps(reply, ensure_ascii=False).encode("utf-8"), "application/json; charset=utf-8")

    def do_GET(self):
        path = urllib.parse.unquote(urllib.parse.urlparse(self.path).path).lstrip("/")
        page = load()["pages"].get(path)
        image = os.path.join(HERE, "img", os.path.basename(path))
        if page is not None:
            self.send(200, page.encode("utf-8"), "text/html; charset=utf-8")
        elif path.startswith("img/") and os.path.isfile(image):
            with open(image, "rb") as f:
                self.send(200, f.read(), "image/png")
        else:
            self.send(404, b"", "text/plain")

    def log_message(self, fmt, *args):
        pass


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 0), Handler)
    print("listening on %d" % server.server_address[1], flush=True)
    server.serve_forever()
